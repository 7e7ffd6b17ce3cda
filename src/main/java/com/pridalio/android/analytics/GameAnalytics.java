/*
 * Holds one process-wide Intent in a static field; it stays null until set and is shared by every
 * reader.
 */
package com.pridalio.android.analytics;

import android.content.Intent;

public class GameAnalytics {
    private static Intent sPushIntent;

    public static void setPushIntent(Intent intent) {
        sPushIntent = intent;
    }

    public static Intent getPushIntent() {
        return sPushIntent;
    }
}
