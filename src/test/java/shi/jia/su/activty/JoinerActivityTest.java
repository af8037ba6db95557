/*
 * Robolectric tests for JoinerActivity and its two-clip picker. The picker has to refuse any
 * choice other than exactly two. The joiner is given a range per clip and saves, and the output's
 * size and audio length are checked with ffprobe through SlowFastActivityTest's helpers.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shi.jia.su.FakeDevice;
import shi.jia.su.R;
import shi.jia.su.view.VideoSliceSeekBar;

@RunWith(RobolectricTestRunner.class)
public class JoinerActivityTest {

    @Before
    public void setUp() {
        FakeDevice.setUp();
        FakeDevice.grantStorage();
    }

    /** Taps the cells, then next; the screen it starts, or null. */
    private static Intent choose(PickerMediaActivity1 picker, int... cells) {
        RecyclerView grid = picker.findViewById(R.id.recyclerPickerVideo);
        for (int cell : cells) {
            // The picker is laid out again after each tap, so the grid rebinds before the next
            // cell is looked up.
            grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
            FakeDevice.layout(picker.getWindow().getDecorView());
        }
        picker.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // This is null when the picker refused to start the next screen.
        return shadowOf(picker).getNextStartedActivity();
    }

    /** Opens the joiner, sets each clip's range in ms ({left, right} or null for all) and saves. */
    private static File join(Intent intent, int[]... ranges) throws Exception {
        JoinerActivity joiner = Robolectric.buildActivity(JoinerActivity.class, intent).setup().get();
        int[][] ids = {{R.id.video_view1, R.id.video_seek_bar1}, {R.id.video_view2, R.id.video_seek_bar2}};
        for (int i = 0; i < 2; i++) {
            FakeDevice.prepare(joiner.findViewById(ids[i][0]));
            VideoSliceSeekBar bar = joiner.findViewById(ids[i][1]);
            // A null range leaves that bar at whatever the screen set, which the tests treat as
            // the whole clip.
            if (ranges[i] != null) {
                bar.setLeftProgress(ranges[i][0]);
                bar.setRightProgress(ranges[i][1]);
            }
        }
        return SlowFastActivityTest.save(joiner);
    }

    private static String sizeAndLength(File file) throws Exception {
        double length = Double.parseDouble(SlowFastActivityTest.probe(file, "a", "stream=duration"));
        // The length is rounded to one decimal, so 2.98 s gives 30 and then 3.0.
        return SlowFastActivityTest.probe(file, "v", "stream=width,height") + " " + Math.round(length * 10) / 10.0;
    }

    @Test
    public void twoChosenClipsAreCutAndJoinedAtTheTallerSize() throws Exception {
        PickerMediaActivity1 picker = SlowFastActivityTest.openPicker(PickerMediaActivity1.class, R.id.pingjie,
                FakeDevice.clip("tjoin-tall", 48, 64, 2, true), FakeDevice.clip("tjoin-2s", 64, 48, 2, true));
        assertEquals(null, choose(picker, 0));
        assertEquals("请选择2个视频", FakeDevice.lastDialogText());
        Intent next = choose(picker, 1);
        assertEquals(JoinerActivity.class.getName(), next.getComponent().getClassName());
        // 1000..2000 ms of the first clip is 1 s and all of the second is 2 s, so 3.0 in all. The
        // size is that of the 64-high clip, 48x64.
        assertEquals("48,64 3.0", sizeAndLength(join(next, new int[]{1000, 2000}, null)));
    }

    @Test
    public void equalHeightsTakeTheSecondSizeAndRangesCountWholeSeconds() throws Exception {
        ArrayList<String> paths = new ArrayList<>(List.of(FakeDevice.clip("tjoin-2s", 64, 48, 2, true),
                FakeDevice.clip("tjoin-wide", 96, 48, 2, true)));
        Intent intent = new Intent().putStringArrayListExtra("videoPaths", paths).putExtra("title", "视频拼接");
        // Both clips are 48 high, so the size comes from the second, 96x48. 0..1999 ms counts as 1
        // s, so 1 + 2 gives 3.0.
        assertEquals("96,48 3.0", sizeAndLength(join(intent, new int[]{0, 1999}, null)));
    }

    @Test
    public void threeChosenAreRefusedTooUntilOneIsTakenBack() throws Exception {
        PickerMediaActivity1 picker = SlowFastActivityTest.openPicker(PickerMediaActivity1.class, R.id.pingjie,
                "/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4");
        assertEquals(null, choose(picker, 0, 1, 2));
        assertEquals("请选择2个视频", FakeDevice.lastDialogText());
        // Tapping cell 1 again takes b back, which leaves a and c in the order they were picked.
        Intent next = choose(picker, 1);
        assertEquals(List.of("/sdcard/a.mp4", "/sdcard/c.mp4"), next.getStringArrayListExtra("videoPaths"));
    }
}
