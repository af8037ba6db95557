package shi.jia.su.ad;

import android.text.TextUtils;

import shi.jia.su.App;
import shi.jia.su.R;

/**
 * Settings read from the remote config at start and read by the screens that show ads.
 */
public class AppConfig {

    /**
     * Plain mutable statics. Until the config sets them they hold the defaults: false, 0, an empty
     * key and null names.
     */
    public static String umengKey = "";
    public static boolean adClosed;
    public static int vacation;
    public static int meizuType;
    public static int baiduType;
    public static int splashCount;
    public static int mainCount;

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    public static void setHuawei(String huawei) {
        AppConfig.huawei = huawei;
    }

    public static void setVivo(String vivo) {
        AppConfig.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi) {
        AppConfig.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo) {
        AppConfig.oppo = oppo;
    }

    public static void setThree(String three) {
        AppConfig.three = three;
    }

    /**
     * The config key of the ad-specific request.
     */
    public static String getAppStatus() {
        // The stored config value of this build's channel (R.string.channel) is the status; "1"
        // (the plain config request) until a config has stored one.
        String value;
        // An unknown channel falls to the default and reads three.
        switch (App.getContext().getString(R.string.channel)) {
            case "huawei":
                value = huawei;
                break;
            case "vivo":
                value = vivo;
                break;
            case "xiaomi":
                value = xiaomi;
                break;
            case "oppo":
                value = oppo;
                break;
            default:
                value = three;
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, so both give "1".
        return TextUtils.isEmpty(value) ? "1" : value;
    }

    /**
     * The code id of the splash and banner ads, from the JVM system property
     * "shi.jia.su.adCodeId"; empty (the default) closes ads.
     */
    public static String getAdCodeId() {
        // Read again on each call, so a property set later takes effect on the next ad request.
        return System.getProperty("shi.jia.su.adCodeId", "");
    }
}
