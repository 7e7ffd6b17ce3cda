/*
 * Only nests an empty abstract XG receiver base; subclasses must supply onTextMessage.
 */
package com.pridalio.android.pushsdk;

import com.tencent.android.tpush.XGPushBaseReceiver;

public class PushSdk {
    // Receives XG's pass-through pushes; the manifest registers a subclass.
    public static abstract class XgListener extends XGPushBaseReceiver {
    }
}
