/*
 * Robolectric tests for CcActivity. Each opens the screen either through Home and the picker or
 * with a direct "videoPath" extra, then sets a ratio, a range or crop edges and taps the top-right
 * button. The output is checked with ffprobe, through the crop fields, or through the failure
 * dialog.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import shi.jia.su.App;
import shi.jia.su.FakeDevice;
import shi.jia.su.R;
import shi.jia.su.view.VideoSliceSeekBar;

@RunWith(RobolectricTestRunner.class)
public class CcActivityTest {

    @Before
    public void setUp() {
        EditActivityTest.phone();
    }

    private static CcActivity open(Intent intent) throws Exception {
        // Layout gives the crop view a size for setEdges and lets the ratio list bind its rows.
        // prepare fires the video view's prepared listener as a real player would.
        CcActivity cc = Robolectric.buildActivity(CcActivity.class, intent).setup().get();
        FakeDevice.layout(cc.getWindow().getDecorView());
        FakeDevice.prepare(cc.findViewById(R.id.video_view));
        return cc;
    }

    @Test
    public void ratioAndRangeSaveCutAndCroppedFile() throws Exception {
        String clip = FakeDevice.clip("tedit-a", 320, 240, 4, true);
        CcActivity cc = open(EditActivityTest.pick(R.id.caijian, clip));
        ((RecyclerView) cc.findViewById(R.id.recycler_croper)).getChildAt(1).performClick();
        VideoSliceSeekBar bar = cc.findViewById(R.id.video_seek_bar);
        // The expected length of 2 s, not 2.5, shows that the range 1000..3500 ms is cut in whole
        // seconds, from 1 s to 3 s.
        bar.setLeftProgress(1000);
        bar.setRightProgress(3500);
        cc.findViewById(R.id.top_bar_right_text).performClick();
        FakeDevice.waitUntil(cc::isFinishing, 60000);
        File[] out = new File(App.getContext().getSaveDir()).listFiles();
        // ffprobe prints the first video stream as "width,height,duration" on one line, which is
        // split on commas below.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,duration", "-of", "csv=p=0", out[0].getPath()).start();
        String[] info = new String(probe.getInputStream().readAllBytes()).trim().split(",");
        assertEquals("240", info[0]);
        assertEquals("240", info[1]);
        assertEquals(2, Double.parseDouble(info[2]), 0.1);
    }

    @Test
    public void cropRectFollowsRotationForAFileWithoutExtension() throws Exception {
        String clip = FakeDevice.clip("in.dir/tedit-b", 320, 240, 2, false);
        for (int rotation : new int[]{0, 90, 270}) {
            // The rotation is changed only in the retriever's metadata; the file itself stays
            // 320x240.
            ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "" + rotation);
            CcActivity cc = open(new Intent(App.getContext(), CcActivity.class).putExtra("videoPath", clip));
            EditActivityTest.setEdges(cc.findViewById(R.id.crop_view));
            cc.findViewById(R.id.top_bar_right_text).performClick();
            // Runs the work the click posted, so the crop fields are set before they are read. The
            // wait below then lets this job end before the next rotation opens a new screen.
            shadowOf(Looper.getMainLooper()).idle();
            EditActivityTest.assertCrop(cc, rotation, "cropLeft", "cropTop");
            FakeDevice.waitUntil(cc::isFinishing, 60000);
        }
    }

    @Test
    public void failureShowsTipDeletesOutputAndStays() throws Exception {
        String clip = FakeDevice.clip("tedit-c", 320, 240, 2, false);
        CcActivity cc = open(new Intent(App.getContext(), CcActivity.class).putExtra("videoPath", clip));
        // The file is swapped for a 160x120 clip after the screen has opened, so the export is
        // made to fail. The test then expects the tip, an empty save directory and a screen that
        // stays open.
        Files.copy(Path.of(FakeDevice.clip("tedit-d", 160, 120, 2, false)), Path.of(clip), StandardCopyOption.REPLACE_EXISTING);
        cc.findViewById(R.id.top_bar_right_text).performClick();
        FakeDevice.waitUntil(() -> "处理失败，可能格式不支持或已处理过！".equals(FakeDevice.lastDialogText()), 60000);
        assertEquals(0, new File(App.getContext().getSaveDir()).list().length);
        assertFalse(cc.isFinishing());
    }
}
