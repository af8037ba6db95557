/*
 * Stand-in for the ad SDK's banner ad (ad service, not served): the view to put into a container.
 * The stand-in never serves one.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
