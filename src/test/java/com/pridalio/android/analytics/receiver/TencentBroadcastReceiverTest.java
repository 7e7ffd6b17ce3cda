/*
 * Robolectric tests that send an XG PUSH_MESSAGE broadcast and wait for any TencentReceiverHandler
 * thread. They then read the posted notification's title, text and big picture. They also check
 * the tap intent's target and its extras. A second case covers a null message, malformed custom
 * content and a push intent stored in GameAnalytics.
 */
package com.pridalio.android.analytics.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import com.pridalio.android.analytics.GameAnalytics;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TencentBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Intent push(String customContent) throws Exception {
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "Hi").putExtra("content", "Go").putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
        // Joining these threads makes their notification visible before the assertions; a thread
        // that has already ended returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TencentBroadcastReceiver.TencentReceiverHandler) thread.join();
        }
        Notification n = posted().get(0);
        assertEquals("Hi Go", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void passThroughPushIsPosted() throws Exception {
        // A file URI to the app icon lets the image downloads run with no network, quoted so it
        // stays one value in custom_content.
        String url = "'" + Path.of("src/main/res/drawable/icon.png").toUri() + "'";
        Intent intent = push("{cid:'c1',psq:'7',pexe:'shop',ta_bg_color:'#ffffff',ta_icon_url:" + url + ",ta_big_picture_url:" + url + "}");
        assertEquals(1, posted().size());
        assertNotNull(posted().get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("org.cocos2dx.cpp.AppActivity", intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals("c1 7 shop Go", extras.get("cid") + " " + extras.get("psq") + " " + extras.get("pexe") + " " + extras.get("content"));
    }

    @Test
    public void nullMessageIsIgnoredAndMalformedContentStillPosts() throws Exception {
        new TencentBroadcastReceiver().onTextMessage(app, null);
        assertTrue(posted().isEmpty());
        // The stored push intent's action should carry over to the tap intent; it is cleared
        // afterwards so other tests see null.
        GameAnalytics.setPushIntent(new Intent("open.event"));
        Intent intent = push("{cid");
        GameAnalytics.setPushIntent(null);
        assertEquals("open.event", intent.getAction());
        // Unparseable custom content still posts, with cid falling back to the empty string.
        assertEquals("", intent.getStringExtra("cid"));
    }
}
