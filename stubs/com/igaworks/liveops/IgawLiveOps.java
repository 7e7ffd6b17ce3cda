// Stand-in for IGAWorks LiveOps: posts a local big-text push after a delay.
package com.igaworks.liveops;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IgawLiveOps {
    public static void setBigTextClientPushEvent(Context context, int seconds, String contentTitle,
            String bigText, String title, String summary, int eventId, boolean alwaysShow) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.getSystemService(NotificationManager.class).notify(eventId,
                new Notification.Builder(context)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(title)
                        .setContentText(bigText)
                        .setStyle(new Notification.BigTextStyle().bigText(bigText))
                        .build()), seconds * 1000L);
    }
}
