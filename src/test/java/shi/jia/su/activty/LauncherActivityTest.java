/*
 * Robolectric tests for the splash screen. A local ConfigServer answers the config request, and
 * the tests check that MainActivity is always opened and what the answer leaves in AppConfig's
 * static fields: ad closing, the channel types and the vacation mode.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;

import shi.jia.su.FakeDevice;
import shi.jia.su.MainActivity;
import shi.jia.su.R;
import shi.jia.su.ad.AppConfig;
import shi.jia.su.start.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private final ConfigServer server = new ConfigServer();

    @Before
    public void setUp() {
        FakeDevice.setUp();
        // AppConfig keeps static state across tests, so it is reset here before each one.
        AppConfig.adClosed = false;
        AppConfig.setHuawei(null);
        AppConfig.meizuType = AppConfig.baiduType = -1;
        // This property is cleared in tearDown; a test that clears it earlier checks the case with
        // no code id.
        System.setProperty("shi.jia.su.adCodeId", "887001");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shi.jia.su.adCodeId");
    }

    /** Launches the splash until it opens MainActivity; returns the intent that opens it. */
    private Intent launch() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found while the looper is pumped during the
        // network work.
        FakeDevice.waitUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null, 20000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Serves one config answer under the given key, then launches. */
    private void launchWith(String key, int code, int closeAd, int vacation, String obj) throws Exception {
        // For "shi.jia.su", 200, -1, 0 and "\"huawei\":\"1.1\"", this serves
        // {"shi.jia.su":{"code":200,"closeAd":-1,"vacation":0,"obj":{"huawei":"1.1"}}}.
        System.setProperty("shi.jia.su.baseUrl", server.start("{\"" + key + "\":{\"code\":" + code + ",\"closeAd\":"
                + closeAd + ",\"vacation\":" + vacation + ",\"obj\":{" + obj + "}}}", 0));
        launch();
    }

    @Test
    public void startReadsConfigAndOpensMainWithSixTabs() throws Exception {
        System.clearProperty("shi.jia.su.adCodeId");
        System.setProperty("shi.jia.su.baseUrl", server.start(new File("stubs/config.json"), 0));
        Intent main = launch();
        assertTrue(AppConfig.adClosed);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        for (String tab : new String[]{"首页", "工具", "壁纸", "语录", "设置", "测试"}) {
            assertTrue(tab, FakeDevice.showsText(activity.findViewById(R.id.fragment_container).getRootView(), tab));
        }
        // The test tab's title is expected to be the app name, not its tab label; home is clicked
        // last to come back.
        int[] tabs = {R.id.tab_tools, R.id.tab_wallpaper, R.id.tab_quotes, R.id.tab_test, R.id.tab_home};
        String[] titles = {"工具", "壁纸", "语录", activity.getString(R.string.app_name), "首页"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(titles[i], FakeDevice.showsText(activity.findViewById(R.id.fragment_container), titles[i]));
        }
    }

    @Test
    public void withoutServerTheSplashStillOpensMain() throws Exception {
        // The socket is closed right away, so the URL points at a free port with nothing listening
        // and the request fails. The splash must still open MainActivity, and meizuType stays -1.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("shi.jia.su.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/m/");
        }
        launch();
        assertEquals(-1, AppConfig.meizuType);
    }

    @Test
    public void closeAdRules() throws Exception {
        // The channel value is cleared between launches, so each answer sets it afresh.
        launchWith("shi.jia.su", 200, -1, 0, "\"huawei\":\"1.1\"");
        assertTrue("-1 and the channel's value 1.1 close ads", AppConfig.adClosed);
        AppConfig.setHuawei(null);
        launchWith("shi.jia.su", 200, 0, 0, "\"huawei\":\"1\"");
        assertFalse("huawei follows closeAd 0", AppConfig.adClosed);
        AppConfig.setHuawei(null);
        launchWith("shi.jia.su", 200, 1, 0, "\"huawei\":\"1\"");
        assertTrue("huawei follows closeAd 1", AppConfig.adClosed);
        AppConfig.setHuawei(null);
        launchWith("shi.jia.su", 500, 0, 0, "");
        assertFalse("another code keeps closeAd 0", AppConfig.adClosed);
        System.clearProperty("shi.jia.su.adCodeId");
        launchWith("shi.jia.su", 500, 0, 0, "");
        assertTrue("no code id closes ads", AppConfig.adClosed);
    }

    @Test
    public void vacationAndStatusRules() throws Exception {
        // Vacation 1 is expected to give meizu 4 and baidu 3, and vacation 2 to give 10 and 8 once
        // status 0 forces mode 0.
        launchWith("shi.jia.su", 200, 1, 1, "\"huawei\":\"1\"");
        assertEquals(4, AppConfig.meizuType);
        assertEquals(3, AppConfig.baiduType);
        AppConfig.setHuawei(null);
        launchWith("shi.jia.su", 200, 1, 2, "\"huawei\":\"1\",\"status\":\"0\"");
        assertEquals("status 0 forces the default mode", 0, AppConfig.vacation);
        assertEquals(10, AppConfig.meizuType);
        assertEquals(8, AppConfig.baiduType);
        AppConfig.setHuawei(null);
        launchWith("shi.jia.su", 200, 1, 2, "\"huawei\":\"1\",\"meizu\":\"7\",\"baidu\":\"x\"");
        assertEquals("meizu overrides", 7, AppConfig.meizuType);
        assertEquals("a non-number is ignored", 1, AppConfig.baiduType);
    }

    @Test
    public void adConfigIsAskedByStatusWithItsOwnMeizuValue() throws Exception {
        // With the channel value preset to "2.0", the answer is served under the key "2.0" instead
        // of the package name.
        AppConfig.setHuawei("2.0");
        launchWith("2.0", 200, 0, 1, "\"huawei\":\"2.0\"");
        assertEquals(3, AppConfig.meizuType);
        assertFalse(AppConfig.adClosed);
    }
}
