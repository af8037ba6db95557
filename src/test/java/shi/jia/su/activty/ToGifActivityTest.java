/*
 * Tests the GIF tool through the video picker opened from the tools tab. The picker keeps one
 * choice, which a second tap on the same row clears and a tap on another row moves. The screen's
 * save writes a GIF that ffprobe checks. The picker, save and probe helpers come from
 * SlowFastActivityTest.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import shi.jia.su.FakeDevice;
import shi.jia.su.R;

@RunWith(RobolectricTestRunner.class)
public class ToGifActivityTest {

    @Before
    public void setUp() {
        FakeDevice.setUp();
        FakeDevice.grantStorage();
    }

    /** Taps the row and lays the list out again; whether each row shows as chosen. */
    private static String tap(PickerVideoActivity picker, int row) {
        ViewGroup list = picker.findViewById(R.id.recyclerPickerVideo);
        list.getChildAt(row).performClick();
        FakeDevice.layout(picker.getWindow().getDecorView());
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item1);
            chosen.append(name.getCurrentTextColor() == 0xFFFF4E20 ? 'x' : '-');
        }
        return chosen.toString();
    }

    /**
     * The left text starts the next screen. The result is null when the picker started nothing.
     */
    private static Intent next(PickerVideoActivity picker) {
        picker.findViewById(R.id.top_bar_left_text).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void gifFromToolsTabIsSaved() throws Exception {
        PickerVideoActivity picker = SlowFastActivityTest.openPicker(PickerVideoActivity.class, R.id.zhuanhuan,
                FakeDevice.clip("tjoin-2s", 64, 48, 2, true));
        tap(picker, 0);
        ToGifActivity screen = Robolectric.buildActivity(ToGifActivity.class, next(picker)).setup().get();
        File gif = SlowFastActivityTest.save(screen);
        // EpEditor.exec resamples a GIF output to 10 frames a second, so the 2-second clip gives
        // codec gif with 20 read frames.
        assertEquals("gif,20", SlowFastActivityTest.probe(gif, "v", "stream=codec_name,nb_read_frames"));
    }

    @Test
    public void aSecondTapClearsTheChoiceAndAnotherRowReplacesIt() throws Exception {
        PickerVideoActivity picker = SlowFastActivityTest.openPicker(PickerVideoActivity.class, R.id.zhuanhuan, "/sdcard/a.mp4", "/sdcard/b.mp4");
        // Tapping row 0 chooses it, tapping it again clears it, a third tap chooses it again, and
        // row 1 then takes the choice over.
        assertEquals("x-", tap(picker, 0));
        assertEquals("--", tap(picker, 0));
        assertEquals("x-", tap(picker, 0));
        assertEquals("-x", tap(picker, 1));
        // The next screen receives the one remaining choice as its videoPath extra.
        assertEquals("/sdcard/b.mp4", next(picker).getStringExtra("videoPath"));
    }
}
