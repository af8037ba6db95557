/*
 * Stand-in for the Pangle (bytedance) ad SDK's entry point (ad service, not served): init always
 * succeeds and hands out the manager, whose ad requests all answer that there is no ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();
    private static boolean initSuccess;

    public static void init(Context context, InitCallback callback) {
        // This always succeeds and calls back at once; the SDK can answer through fail instead.
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
