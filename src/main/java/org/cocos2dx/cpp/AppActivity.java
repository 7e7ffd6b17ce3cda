/*
 * Plain Activity whose static pushToken stays null until something assigns it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

// The launcher activity; it keeps the FCM push token for the game.
public class AppActivity extends Activity {
    public static String pushToken;
}
