package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
        AppConfig.adClosed = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent startedFrom(LauncherActivity launcher) throws InterruptedException {
        Intent[] next = new Intent[1];
        FakeDevice.waitUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    @Test
    public void startReadsConfigAndOpensMainWithSixTabs() throws Exception {
        System.setProperty("shi.jia.su.baseUrl", server.start(new File("stubs/config.json"), 0));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = startedFrom(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppConfig.adClosed);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        for (String tab : new String[]{"首页", "工具", "壁纸", "语录", "设置", "测试"}) {
            assertTrue(tab, FakeDevice.showsText(activity.findViewById(R.id.fragment_container).getRootView(), tab));
        }
    }
}
