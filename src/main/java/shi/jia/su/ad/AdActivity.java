package shi.jia.su.ad;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Activity that can show a banner ad in a container of its layout.
 */
public abstract class AdActivity extends shi.jia.su.base.BaseActivity {

    /**
     * Asks the ad SDK for one banner and puts it into the container. Nothing is shown when ads
     * are closed or the SDK has no ad.
     */
    public void loadBanner(ViewGroup container) {
        // Checked first, so no ad request is made at all while ads are closed.
        if (AppConfig.adClosed) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getAdCodeId())
                .setImageAcceptedSize(600, 90)
                .build();
        AdManager.getManager().createAdNative(this).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The answer can arrive after the screen has started closing, and a view is then
                // not added.
                if (ads == null || ads.isEmpty() || isFinishing()) {
                    return;
                }
                // Only the first ad of the list is shown.
                View view = ads.get(0).getExpressAdView();
                // Cleared first, so a repeated load replaces the banner instead of stacking a
                // second one.
                container.removeAllViews();
                container.addView(view);
            }
        });
    }
}
