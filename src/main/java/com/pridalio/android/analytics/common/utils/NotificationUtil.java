/*
 * Builds a custom-layout Android notification from the public string fields, which callers fill in
 * on the shared instance, usually after inputContentClear. build() resolves the push_notification
 * layout and its view ids through ResourceUtil, so ResourceUtil.initialize must already have run.
 * It sets text, optional colors and downloaded images, and attaches mIntent as the tap action. A
 * big picture that downloads switches the style to BigPictureStyle. Every push shares the one
 * instance, so build() reuses earlier values unless the fields are reset.
 */
package com.pridalio.android.analytics.common.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.pridalio.android.analytics.ui.ResourceUtil;

import java.io.InputStream;
import java.net.URL;

// build() downloads the images: call it off the main thread.
public class NotificationUtil {
    private static NotificationUtil sInstance;

    private final Context mContext;
    private Intent mIntent;

    public String mMessage, mTitle, mTitleColor, mMessageColor, mBackgoundColor;
    public String mLargeIcon_url, mSmall_icon_label, mSmall_icon_url, mBig_picture_url;

    private NotificationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call only; the context passed on later calls is ignored.
     */
    public static NotificationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationUtil(context);
        }
        return sInstance;
    }

    /**
     * Resets every field to the empty string rather than null, so build() shows blank text and
     * skips each color and download.
     */
    public void inputContentClear() {
        mMessage = mTitle = mTitleColor = mMessageColor = mBackgoundColor = "";
        mLargeIcon_url = mSmall_icon_label = mSmall_icon_url = mBig_picture_url = "";
    }

    public void setNotificationIntent(Intent intent) {
        mIntent = intent;
    }

    public Notification build() {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), ResourceUtil.getResourceId("push_notification", "layout"));
        views.setTextViewText(id("push_title"), mTitle);
        views.setTextViewText(id("push_message"), mMessage);
        views.setTextViewText(id("push_mini_label"), mSmall_icon_label);
        setColor(views, "push_title", "setTextColor", mTitleColor);
        setColor(views, "push_message", "setTextColor", mMessageColor);
        setColor(views, "push_bg", "setBackgroundColor", mBackgoundColor);
        setImage(views, "push_icon", mLargeIcon_url);
        setImage(views, "push_mini_icon", mSmall_icon_url);
        // The request code is the clock truncated to int, so pushes built at different
        // milliseconds get separate PendingIntents instead of FLAG_UPDATE_CURRENT rewriting an
        // earlier one.
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(mTitle)
                .setContentText(mMessage)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContent(views);
        Bitmap bigPicture = download(mBig_picture_url);
        if (bigPicture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture));
        }
        return builder.build();
    }

    private static int id(String name) {
        return ResourceUtil.getResourceId(name, "id");
    }

    private static void setColor(RemoteViews views, String name, String method, String color) {
        // An empty color keeps the layout's own color. Otherwise method names a RemoteViews int
        // setter on that view: "#ffffff" parses to 0xFFFFFFFF. An unparseable string throws out of
        // build().
        if (!StringUtil.isEmpty(color)) {
            views.setInt(id(name), method, Color.parseColor(color));
        }
    }

    private static void setImage(RemoteViews views, String name, String url) {
        Bitmap bitmap = download(url);
        if (bitmap != null) {
            views.setImageViewBitmap(id(name), bitmap);
        }
    }

    /**
     * An empty url returns null with no connection. Any exception is logged and gives null, and
     * decodeStream also gives null for data that is not an image.
     */
    private static Bitmap download(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Tracer.error("NotificationUtil", "download failed: " + url + " " + e);
            return null;
        }
    }
}
