/*
 * Shows a full-screen splash that fetches remote settings, optionally shows a splash ad, and then
 * opens MainActivity. initData chooses getAdConfig or getConfig. Both post a form to the same
 * endpoint, copy the response into static AppConfig fields, retry on network errors through the
 * shared retryCount, and end in switchToMainActivity. That method schedules initAD one second
 * later through handler. initAD goes straight to MainActivity when ads are closed; otherwise it
 * starts Umeng and the ad SDK and loads the splash ad. Every ad outcome that navigates (load
 * error, timeout, skip, time-over, or no view to show) goes through goMain.
 */
package shi.jia.su.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import shi.jia.su.MainActivity;
import shi.jia.su.R;
import shi.jia.su.ad.AdManager;
import shi.jia.su.ad.AppConfig;
import shi.jia.su.base.BaseActivity;
import shi.jia.su.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {

    /**
     * Host for the ad's splash view; it is filled by LauncherActivity_ViewBinding and emptied
     * again in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Created fresh by each getSplashAD call and used only for that one splash load.
     */
    private TTAdNative adNative;
    /**
     * Shared attempt counter for getConfig and getAdConfig. Starting at 1, a first error moves it
     * to 2 and retries, and a second error moves it to 3 and retries. A third error finds 3 > 2
     * and gives up, so there are at most three requests.
     */
    private int retryCount = 1;
    /**
     * Created while the activity is constructed on the main thread, so the delayed initAD runs
     * there; onDestroy removes anything still pending.
     */
    private final Handler handler = new Handler();

    /**
     * Finishes this activity after starting MainActivity, so Back from MainActivity does not
     * return to the splash. It can be reached from several ad callbacks, for example a skip
     * followed by a time-over; only the first call opens MainActivity.
     */
    private void goMain() {
        if (isFinishing()) {
            return;
        }
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        finish();
    }

    private void initUmeng() {
        // The channel passed to Umeng comes from the R.string.channel resource, the same value the
        // config code uses as a lookup key; the last argument is an empty push secret.
        UMConfigure.init(this, AppConfig.umengKey,
                getString(R.string.channel)
                , UMConfigure.DEVICE_TYPE_PHONE, "");
        // AUTO mode lets Umeng record activity page views itself, without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAD() {
        // adClosed may already be true here, from the remote config or from switchToMainActivity
        // finding an empty ad code id; in that case no SDK work is done.
        if (!AppConfig.adClosed) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // When the SDK is already initialized, for example by an earlier launch in the same
            // process, the init step is skipped and the ad loads at once.
            if (!TTAdSdk.isInitSuccess()) {
                AdManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
//                        初始化成功后执行广告
                        getSplashAD();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // Setting adClosed on an init failure means the rest of the process treats
                        // ads as off, not only this splash.
                        AppConfig.adClosed = true;
                        goMain();
                    }
                });
            } else {
                Log.i("广告TAG", "初始化成功1");
                getSplashAD();
            }
        } else {
            goMain();
        }
    }

    private void getSplashAD() {
        // A new TTAdNative bound to this activity, obtained from AdManager's manager.
        adNative = AdManager.getManager().createAdNative(this);
        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;

        // The code id comes from AppConfig, and the requested image size is 1080×1920. vacation 0
        // selects the popup download type; any other value selects no popup.
        adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getAdCodeId())
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(AppConfig.vacation == 0 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();

        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                // A failed load skips the ad and continues to MainActivity.
                goMain();
            }

//          返回广告
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad adds no view, registers no listeners and does not navigate from here.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only when the ad has a view, the container is bound and the
                // activity is not finishing; any other case goes straight on to MainActivity.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Clearing first keeps at most one splash view in the container if a load
                    // callback arrives more than once.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // When adClosed is set, the ad is still shown but neither the container nor
                    // the ad view reacts to taps.
                    if (AppConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goMain();
                }
                // Clicks and shows are only logged. Skip and time-over both call goMain, and
                // goMain's isFinishing check keeps a second call from opening MainActivity twice.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    //处理点击或跳过事件
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goMain();
                    }
                });
                // The download listener is attached only to ads whose interaction type is an app
                // download; its callbacks take no action beyond flipping active once.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            // Called when loading takes longer than the 3000 ms given as the last argument to
            // loadSplashAd; the app then continues without an ad.
            @Override
            public void onTimeout() {
                goMain();
            }
        }, 3000);
    }

    private void getConfig() {
        RxHttpFormParam api = RxHttp.postForm("api/queryConfigByKey");
        // Uses a fixed key here, while getAdConfig uses the value of AppConfig.getAppStatus().
        api.add("key", "shi.jia.su");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks, which touch resources and the handler, stop once
        // it is destroyed.
        api.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel t) {
                        // Only a 200 code has its obj map read; any other code falls back to the
                        // closeAd flag alone.
                        if (t.getCode() == 200) {
                            Map<String, String> config = t.getObj();
                            if (config != null) {
                                // Copies the per-store strings into AppConfig; a key missing from
                                // the map is passed on as null.
                                AppConfig.setAppName(config.get("appName"));
                                AppConfig.setHuawei(config.get("huawei"));
                                AppConfig.setVivo(config.get("vivo"));
                                AppConfig.setXiaomi(config.get("xiaomi"));
                                AppConfig.setOppo(config.get("oppo"));
                                AppConfig.setThree(config.get("three"));

                                String app = getString(R.string.channel);
                                // If closeAd is -1, ads are closed when the map's entry for this
                                // build's channel equals "1.1", ignoring case. Otherwise the
                                // huawei and vivo channels use closeAd == 1, and every other
                                // channel uses the "1.1" check. For example, channel "oppo" with
                                // closeAd 1 and oppo = "1.0" gives adClosed false.
                                AppConfig.adClosed = t.getCloseAd() == -1 ? "1.1".equalsIgnoreCase(config.get(getString(R.string.channel))) : (("huawei".equals(app) || "vivo".equals(app)) ? t.getCloseAd() == 1 : "1.1".equalsIgnoreCase(config.get(getString(R.string.channel))));
                                //是否为假期
                                AppConfig.vacation = t.getVacation();
                                // A status of "0" overrides the server's vacation: it forces
                                // vacation 0 and the default types 10 and 8.
                                if ("0".equals(config.get("status"))) {
                                    AppConfig.vacation = 0;
                                    AppConfig.meizuType = 10;
                                    AppConfig.baiduType = 8;
                                } else {
                                    // vacation 1 gives types 4 and 3, vacation 2 gives 1 and 1,
                                    // and vacation 0 gives 10 and 8. Any other value leaves
                                    // meizuType and baiduType as they were.
                                    switch (AppConfig.vacation) {
                                        case 1:
                                            AppConfig.meizuType = 4;
                                            AppConfig.baiduType = 3;
                                            break;
                                        case 2:
                                            AppConfig.meizuType = 1;
                                            AppConfig.baiduType = 1;
                                            break;
//                                默认模式
                                        case 0:
                                            AppConfig.meizuType = 10;
                                            AppConfig.baiduType = 8;
                                            break;
                                    }
                                }


                                // An explicit meizu or baidu entry overrides the type picked by
                                // the mode. A non-numeric value such as "abc" is logged and
                                // ignored, so the mode's value stays in place.
                                String meizu = config.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AppConfig.meizuType = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = config.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AppConfig.baiduType = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // With no map in a 200 response, only closeAd == 1 closes ads.
                                AppConfig.adClosed = t.getCloseAd() == 1;
                            }
                        } else {
                            //请求错误 需要自己默认的广告关闭还是开启
                            AppConfig.adClosed = t.getCloseAd() == 1;
                        }
                        // Every response that reaches onNext continues to the ad step, whatever
                        // its code, so a bad code never blocks startup.
                        switchToMainActivity();

                    }


                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            // Once retries are used up, startup continues with whatever AppConfig
                            // already holds.
                            switchToMainActivity();
                        } else {
                            retryCount++;
                            // A fresh request and subscription; the failed one has already ended
                            // with this error.
                            getConfig();
                        }
                    }
                });
    }

    /**
     * Differs from getConfig in three ways: the key comes from the app status, status "0" plus a
     * "1.1" channel entry closes ads outright, and vacation 1 maps meizuType to 3 instead of 4.
     */
    private void getAdConfig() {
        RxHttpFormParam api = RxHttp.postForm("api/queryConfigByKey");
        // The request key is whatever getAppStatus returns; initData calls this method only when
        // that value is not "1".
        api.add("key", AppConfig.getAppStatus());
        api.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel t) {
                        if (t.getCode() == 200) {
                            Map<String, String> config = t.getObj();
                            if (config != null) {
                                String status = config.get("status");
                                String app = getString(R.string.channel);
                                // Both conditions must hold for this short-cut: status "0" alone
                                // falls through to the general closeAd rule below.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(config.get(getString(R.string.channel)))) {
                                    AppConfig.adClosed = true;
                                } else {
                                    // Same rule as in getConfig. For example, channel "vivo" with
                                    // closeAd 0 gives adClosed false, even when its map entry is
                                    // "1.1".
                                    AppConfig.adClosed = t.getCloseAd() == -1 ? "1.1".equalsIgnoreCase(config.get(getString(R.string.channel))) : (("huawei".equals(app) || "vivo".equals(app)) ? t.getCloseAd() == 1 : "1.1".equalsIgnoreCase(config.get(getString(R.string.channel))));
                                }
                                //是否为假期
                                AppConfig.vacation = t.getVacation();
                                if ("0".equals(status)) {
                                    AppConfig.vacation = 0;
                                    AppConfig.meizuType = 10;
                                    AppConfig.baiduType = 8;
                                } else {
                                    switch (AppConfig.vacation) {
                                        case 1:
                                            // Here vacation 1 gives meizuType 3, one less than the
                                            // 4 used in getConfig.
                                            AppConfig.meizuType = 3;
                                            AppConfig.baiduType = 3;
                                            break;
                                        case 2:
                                            AppConfig.meizuType = 1;
                                            AppConfig.baiduType = 1;
                                            break;
//                                默认模式
                                        case 0:
                                            AppConfig.meizuType = 10;
                                            AppConfig.baiduType = 8;
                                            break;
                                    }
                                }


                                // As in getConfig, parseable meizu and baidu entries win over the
                                // mode defaults chosen above.
                                String meizu = config.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AppConfig.meizuType = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = config.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AppConfig.baiduType = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AppConfig.adClosed = t.getCloseAd() == 1;
                            }
                        } else {
                            //请求错误 需要自己默认的广告关闭还是开启
                            AppConfig.adClosed = t.getCloseAd() == 1;
                        }
                        // Reached for every delivered response, so startup never waits on a second
                        // request.
                        switchToMainActivity();

                    }


                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with getConfig; since initData calls only one of the
                        // two, this allows up to three attempts.
                        if (retryCount > 2) {
                            switchToMainActivity();
                        } else {
                            retryCount++;
                            getAdConfig();
                        }

                    }
                });
    }


    private void switchToMainActivity() {
        // Without an ad code id no splash can be requested, so ads are forced off and initAD goes
        // straight to MainActivity.
        if (TextUtils.isEmpty(AppConfig.getAdCodeId())) {
            AppConfig.adClosed = true;
        }
        // Waits one second before initAD; onDestroy removes this callback if the activity goes
        // away first.
        handler.postDelayed(this::initAD, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        //判断当前Activity是否是从历史记录里启动的，如果是，则直接finish当前Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here means no config request, no counter reset and no navigation for this
            // instance.
            finish();
            return;
        } else {
            // Both counters are reset only on a fresh launch.
            AppConfig.splashCount = 0;
            AppConfig.mainCount = 0;
        }


        // Calls getAdConfig when the app status is not "1" and an ad code id exists; otherwise
        // calls getConfig.
        if (!"1".equals(AppConfig.getAppStatus()) && !TextUtils.isEmpty(AppConfig.getAdCodeId())) {
            getAdConfig();
        } else {
            getConfig();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the switch to MainActivity
        // has no visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //声明使用无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏，去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content view is set, so the title and
        // fullscreen window setup comes ahead of the superclass call.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Releases the splash ad view and drops a pending initAD when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
