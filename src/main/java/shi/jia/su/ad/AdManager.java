package shi.jia.su.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import shi.jia.su.App;

/**
 * Entry to the ad SDK: initialises it once and hands out its manager.
 */
public class AdManager {

    public static void init(TTAdSdk.InitCallback callback) {
        // App.getContext is null before App.onCreate has run, so call this after that.
        TTAdSdk.init(App.getContext(), callback);
    }

    public static TTAdManager getManager() {
        return TTAdSdk.getAdManager();
    }
}
