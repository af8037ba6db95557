/*
 * Runs the speed-change tool end to end: tools tab, video picker, SlowFastActivity, then a save
 * that writes a real file into the app's save directory. The length of the saved audio is measured
 * with ffprobe, so an ffprobe executable must be on the path. save() finds the new file by
 * comparing the directory listing before and after the tap. The static helpers tapTool,
 * openPicker, save and probe are shared with ToGifActivityTest.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import shi.jia.su.App;
import shi.jia.su.FakeDevice;
import shi.jia.su.MainActivity;
import shi.jia.su.R;

@RunWith(RobolectricTestRunner.class)
public class SlowFastActivityTest {

    @Before
    public void setUp() {
        FakeDevice.setUp();
        // Storage is granted for every test so the pickers can list the registered clips.
        FakeDevice.grantStorage();
    }

    /** Main → Tools tab → the tile; the intent it starts. */
    static Intent tapTool(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_tools).performClick();
        // Idling after the tab click lets the tools fragment attach, so the tile exists; the
        // second idle lets the tile's launch be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The video picker that the tile opens, listing the clips, with the rows laid out. */
    static <T extends Activity> T openPicker(Class<T> screen, int tile, String... clips) throws Exception {
        for (String clip : clips) {
            // Each path is registered in the video store; 64 and 48 match the size the tests pass
            // to FakeDevice.clip.
            FakeDevice.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, 2000, 64, 48);
        }
        T picker = Robolectric.buildActivity(screen, tapTool(tile)).setup().get();
        ViewGroup list = picker.findViewById(R.id.recyclerPickerVideo);
        FakeDevice.waitUntil(() -> {
            FakeDevice.layout(picker.getWindow().getDecorView());
            // Waits for exactly one row per registered clip, so the helper returns only once the
            // whole list is laid out.
            return list.getChildCount() == clips.length;
        }, 5000);
        return picker;
    }

    /** Taps save and waits for the screen to close; the file it wrote. */
    static File save(Activity screen) throws Exception {
        // The snapshot before saving is what lets the new file be found by difference afterwards.
        List<File> before = Arrays.asList(new File(App.getContext().getSaveDir()).listFiles());
        screen.findViewById(R.id.top_bar_right_text).performClick();
        // Waits up to 30000 because encoding runs as a separate process.
        FakeDevice.waitUntil(screen::isFinishing, 30000);
        return Arrays.stream(new File(App.getContext().getSaveDir()).listFiles())
                .filter(f -> !before.contains(f)).findFirst().get();
    }

    /** ffprobe's answer for the first stream of the type (v, a), e.g. "stream=duration". */
    static String probe(File file, String type, String entry) throws Exception {
        // -count_frames fills nb_read_frames, and csv=p=0 prints just the values joined by commas,
        // for example "gif,20". type plus ":0" selects the first stream of that kind.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", type + ":0",
                "-show_entries", entry, "-of", "csv=p=0", file.getPath()).start();
        // Only standard output is read, and trim drops ffprobe's trailing newline before parsing.
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    private static double seconds(File file) throws Exception {
        // Measures the audio stream's duration, so the saved file must contain audio.
        return Double.parseDouble(probe(file, "a", "stream=duration"));
    }

    /** Moves the speed bar to the step (0..6) as a drag does. */
    private static SlowFastActivity step(SlowFastActivity screen, int step) {
        ((RangeSeekBar) screen.findViewById(R.id.rangeSeekBar)).setProgress(step);
        return screen;
    }

    @Test
    public void speedTwiceHalvesTheClipAndTheMiddleStepSavesNothing() throws Exception {
        PickerVideoActivity picker = openPicker(PickerVideoActivity.class, R.id.bianshu, FakeDevice.clip("tjoin-2s", 64, 48, 2, true));
        picker.findViewById(R.id.top_bar_left_text).performClick();
        // Before any row is chosen, the left text starts nothing.
        assertNull("next before a choice", shadowOf(picker).getNextStartedActivity());
        ((ViewGroup) picker.findViewById(R.id.recyclerPickerVideo)).getChildAt(0).performClick();
        picker.findViewById(R.id.top_bar_left_text).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SlowFastActivity.class.getName(), next.getComponent().getClassName());

        SlowFastActivity screen = Robolectric.buildActivity(SlowFastActivity.class, next).setup().get();
        screen.findViewById(R.id.top_bar_right_text).performClick();
        // Saving at the untouched starting step is refused with a toast and the screen stays open.
        assertEquals("未修改，无需保存！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Step 4 on the 2-second clip gives 1.0 second, which is double speed, within 0.05.
        assertEquals(1.0, seconds(save(step(screen, 4))), 0.05);
    }

    @Test
    public void eachStepGivesItsSpeedEvenWithoutExtension() throws Exception {
        // The clip name passed has no extension and carries a dot only in its directory part.
        Intent intent = new Intent().putExtra("videoPath", FakeDevice.clip("in.dir/tjoin-2s", 64, 48, 2, true))
                .putExtra("title", "视频变速");
        // Paired with steps: on a 2-second clip, lengths 8, 6, 4, 2/3 and 0.5 mean speeds 0.25,
        // 1/3, 0.5, 3 and 4.
        double[] lengths = {8, 6, 4, 2 / 3.0, 0.5};
        int[] steps = {0, 1, 2, 5, 6};
        for (int i = 0; i < steps.length; i++) {
            // A fresh screen is built for each step from the same intent, so each save starts
            // unchanged.
            SlowFastActivity screen = Robolectric.buildActivity(SlowFastActivity.class, intent).setup().get();
            assertEquals("step " + steps[i], lengths[i], seconds(save(step(screen, steps[i]))), 0.05);
        }
    }
}
