/*
 * Receives pass-through push messages and turns each one into a system notification. The callback
 * stores the context and message in fields and starts a worker thread. That thread takes its own
 * copy of both fields when it is constructed. The worker parses the message's custom JSON content
 * into launch-intent extras and styling values. It then fills the shared NotificationUtil
 * singleton under a class-wide lock and posts the result through NotificationManager.
 */
package com.pridalio.android.analytics.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushTextMessage;
import com.pridalio.android.analytics.GameAnalytics;
import com.pridalio.android.analytics.common.utils.NotificationUtil;
import com.pridalio.android.analytics.common.utils.StringUtil;
import com.pridalio.android.analytics.common.utils.Tracer;
import com.pridalio.android.analytics.ui.ResourceUtil;
import com.pridalio.android.pushsdk.PushSdk;

import org.json.JSONObject;

public class TencentBroadcastReceiver extends PushSdk.XgListener {

    static final String TAG = "TencentBroadcastReceiver";

    /**
     * Holds only the latest callback's values until a handler copies them, and each new message
     * overwrites both fields.
     */
    private Context mContext;
    private XGPushTextMessage mMessage;

    /**
     * 透传消息到达的时候触发
     */
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Tracer.notice(TAG,"onTextMessage()");
         if (message!=null) {
            mContext = context;
            mMessage = message;
            Tracer.notice(TAG,"XGPushTextMessage : " + message.toString());
             // Building the notification runs on a new thread. That thread copies the two fields
             // set just above, and builds one push at a time.
             new TencentReceiverHandler().start();
         }
    }

    /**
     * The field initializers run inside the constructor on the calling thread, before start(), so
     * a later message cannot change this thread's copy.
     */
    class TencentReceiverHandler extends Thread{
        final Context context = mContext;
        final XGPushTextMessage message = mMessage;
        @Override
        public void run() {
            // The lock serializes the reset and refill of the shared NotificationUtil instance, so
            // two pushes cannot mix their titles, colors or icons.
            synchronized (NotificationUtil.class) {
                onNotification(context, message);
            }
        }
    }

    /*
     * 通知到达的时候触发
     */
    protected void onNotification(final Context context, XGPushTextMessage message) {
        Tracer.notice(TAG, "onNotification called");

        // The cast keeps only the low 32 bits of the millisecond time, so the id can be negative,
        // e.g. 4294967297 ms becomes 1. Two pushes in the same millisecond share an id, and the
        // later one replaces the earlier.
        final int id = (int)System.currentTimeMillis();

        // 用户用来启动程序的主Activity
        Intent defaultLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A push intent set through GameAnalytics takes priority. The fallback launch intent is
        // null when the package has no launcher activity, and then no notification is posted.
        final Intent pushIntent = (GameAnalytics.getPushIntent() != null) ? GameAnalytics.getPushIntent() : defaultLaunchIntent;

        final String title = message.getTitle();
        final String content = message.getContent();
        final String customContent = message.getCustomContent();
        // Keys missing from the JSON stay as empty strings, and the four intent extras are still
        // added with that empty value.
        String cid = "";
        String psq = "";
        String pexe = "";
        String taTitleColor = "";
        String taBodyColor = "";
        String taBgColor = "";
        String taIconUrl = "";
        String taMiniIconLabel = "";
        String taMiniIconUrl = "";
        String taBigPictureUrl = "";

        // Every key is read inside one try. On an exception, the keys read so far keep their
        // values and the rest stay empty, and the notification is still built.
        try {
            if(!StringUtil.isEmpty(customContent)) {
                JSONObject jsonObj = new JSONObject(customContent);
                if(jsonObj.has("cid")){
                    cid = jsonObj.getString("cid");
                }
                if(jsonObj.has("psq")){
                    psq = jsonObj.getString("psq");
                }
                if(jsonObj.has("pexe")) {
                    pexe = jsonObj.getString("pexe");
                }
                if(jsonObj.has("ta_title_color")) {
                    taTitleColor = jsonObj.getString("ta_title_color");
                }
                if(jsonObj.has("ta_body_color")) {
                    taBodyColor = jsonObj.getString("ta_body_color");
                }
                if(jsonObj.has("ta_bg_color")) {
                    taBgColor = jsonObj.getString("ta_bg_color");
                }
                if(jsonObj.has("ta_icon_url")) {
                    taIconUrl = jsonObj.getString("ta_icon_url");
                }
                if(jsonObj.has("ta_mini_icon_label")){
                    taMiniIconLabel = jsonObj.getString("ta_mini_icon_label");
                }
                if(jsonObj.has("ta_mini_icon_url")){
                    taMiniIconUrl = jsonObj.getString("ta_mini_icon_url");
                }
                if(jsonObj.has("ta_big_picture_url")){
                    taBigPictureUrl = jsonObj.getString("ta_big_picture_url");
                }
            }
        }
        catch (Exception e) {
            Tracer.error(TAG, e.getMessage());
        }

        // ResourceUtil is set up lazily with the receiving context the first time it has none.
        if (ResourceUtil.getContext() == null) {
            ResourceUtil.initialize(context);
        }

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (pushIntent != null) {
            // The extras go onto the chosen Intent object itself, for the activity it launches to
            // read.
            pushIntent.putExtra("cid", cid);
            pushIntent.putExtra("content", content);
            pushIntent.putExtra("pexe", pexe);
            pushIntent.putExtra("psq", psq);

            NotificationUtil notificationUtil = NotificationUtil.getInstance(context);
            // Each field below is assigned only when non-empty, so for an absent value the builder
            // keeps whatever this call leaves.
            notificationUtil.inputContentClear();
            notificationUtil.setNotificationIntent(pushIntent);

            if (!StringUtil.isEmpty(content)) {
                notificationUtil.mMessage = content;
            }
            if (!StringUtil.isEmpty(title)) {
                notificationUtil.mTitle = title;
            }
            if (!StringUtil.isEmpty(taTitleColor)) {
                notificationUtil.mTitleColor = taTitleColor;
            }
            if (!StringUtil.isEmpty(taBodyColor)) {
                notificationUtil.mMessageColor = taBodyColor;
            }
            if (!StringUtil.isEmpty(taBgColor)) {
                notificationUtil.mBackgoundColor = taBgColor;
            }
            if (!StringUtil.isEmpty(taIconUrl)) {
                notificationUtil.mLargeIcon_url = taIconUrl;
            }
            if (!StringUtil.isEmpty(taMiniIconLabel)) {
                notificationUtil.mSmall_icon_label = taMiniIconLabel;
            }
            if (!StringUtil.isEmpty(taMiniIconUrl)) {
                // URL을 확인하여 있다면
                notificationUtil.mSmall_icon_url = taMiniIconUrl;
            }
            if (!StringUtil.isEmpty(taBigPictureUrl)) {
                // URL을 확인하여 있다면
                notificationUtil.mBig_picture_url = taBigPictureUrl;
            }

            // Cancelling first removes any notification already showing under this id before the
            // new one is posted.
            nm.cancel(id);
            nm.notify(id, notificationUtil.build());
        }
    }

}
