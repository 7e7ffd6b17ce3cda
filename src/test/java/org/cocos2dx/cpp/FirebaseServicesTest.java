/*
 * Robolectric tests for XFirebaseMessagingService and XFirebaseInstanceIDService. Each message is
 * delivered by calling onMessageReceived directly, and the posted notification is read back under
 * id 10000. They cover data and notification payloads, a missing title, keeping a refreshed token
 * in AppActivity.pushToken and declaring the C2D_MESSAGE permission.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalnodor.lookism.aos.Manifest;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification receive(Map<String, String> data, RemoteMessage.Notification notification) {
        Robolectric.buildService(XFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, notification));
        // Advancing the main looper a second lets notifications posted with a delay appear;
        // getNotification gives null when nothing used that id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10000);
    }

    @Test
    public void pushIsShownFromDataOrNotificationPayload() {
        assertEquals("Go", shadowOf(receive(Map.of("title", "Hi", "message", "Go"), null)).getBigText());
        // With a notification payload present, its title and body are shown instead of the data
        // map's title.
        Notification n = receive(Map.of("title", "data"), new RemoteMessage.Notification("Title", "Body"));
        assertEquals("Title Body", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
    }

    @Test
    public void pushWithoutTitleIsNotShown() {
        assertNull(receive(Map.of("message", "Go"), null));
    }

    @Test
    public void refreshedTokenIsKept() {
        Robolectric.buildService(XFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), AppActivity.pushToken);
    }

    @Test
    public void c2dMessagePermissionIsDeclared() throws Exception {
        // getPermissionInfo throws NameNotFoundException for an undeclared permission, which fails
        // the test.
        app.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
    }
}
