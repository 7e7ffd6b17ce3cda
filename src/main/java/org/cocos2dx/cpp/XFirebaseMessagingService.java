/*
 * Handles incoming Firebase Cloud Messaging messages. It takes the title and body from the
 * notification payload when one exists, and otherwise from the data keys "title" and "message". It
 * then passes them to IgawLiveOps as a big-text client push event.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.liveops.IgawLiveOps;

/**
 * 푸시를 받을시 수신한 푸시정보를 처리하는 서비스
 */
public class XFirebaseMessagingService extends FirebaseMessagingService {



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("Lookism", "fcm onMessageReceived");
        //데이터 메시지를 수신
        Log.d("Lookism", "Message data payload: " + remoteMessage.getData());

        String title;
        String message;

        // notification 페이로드가 없으면 데이터 페이로드에서 제목과 본문을 꺼낸다
        if (remoteMessage.getNotification() == null) {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
        }
        else {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }
        showNotification(title, message);
    }

    private void showNotification(String title, String message) {
        // Only a null title stops the push. A null message is still passed on.
        if(title == null)
            return;

        Log.d("Lookism", "showNotification" + title + message);
        IgawLiveOps.setBigTextClientPushEvent(this, 1, "", message, title, "", 10000, false);
    }
}
