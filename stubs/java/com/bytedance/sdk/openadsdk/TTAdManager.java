/*
 * Stand-in for the ad SDK's manager (ad service, not served): createAdNative makes the object that
 * loads ads, which serves none.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
