/*
 * Stand-in for the device (the start command runs the app in its host, Robolectric): starts the
 * config server stand-in on 127.0.0.1 with stubs/config.json, points the JVM system property
 * "shi.jia.su.baseUrl" at it, reports GL ES 2.0, launches LauncherActivity, runs the main looper
 * until MainActivity is started, prints the texts that MainActivity shows and writes
 * target/screen-main.png, drawn in Robolectric's NATIVE graphics mode.
 */
package shi.jia.su.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import shi.jia.su.MainActivity;
import shi.jia.su.activty.LauncherActivity;

public class Device {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The run on the device: a 1080x1920 phone screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            ConfigServer server = new ConfigServer();
            System.setProperty("shi.jia.su.baseUrl", server.start(new File("stubs/config.json"), 0));
            try {
                ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                ConfigurationInfo configurationInfo = new ConfigurationInfo();
                configurationInfo.reqGlEsVersion = 0x20000;
                shadowOf(activityManager).setDeviceConfigurationInfo(configurationInfo);

                Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
                Intent main = waitForMain(launcher);
                // Robolectric only records the intent the launcher starts, unlike a device, which
                // would launch MainActivity, so it is built here from that intent.
                Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
                shadowOf(Looper.getMainLooper()).idle();

                View decor = activity.getWindow().getDecorView();
                printTexts(decor);
                writeScreen(decor, new File("target/screen-main.png"));
            } finally {
                server.stop();
            }
        }

        /**
         * Runs the main looper, while the config answer comes from a worker thread, until the
         * launcher starts MainActivity (at most 60 s).
         */
        private static Intent waitForMain(Activity launcher) throws InterruptedException {
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end) {
                // Here the main looper runs posted tasks only when idled, unlike a device's. So an
                // answer posted from the worker thread needs this loop to be handled.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent intent = shadowOf(launcher).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
                Thread.sleep(20);
            }
            throw new AssertionError("LauncherActivity did not start MainActivity within 60 s");
        }

        /**
         * Prints the text of every visible TextView, one a line.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println(text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        /**
         * Draws the view at 1080x1920 into a PNG file.
         */
        private static void writeScreen(View decor, File file) throws Exception {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getPath());
        }
    }
}
