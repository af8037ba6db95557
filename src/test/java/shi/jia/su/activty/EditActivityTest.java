/*
 * Tests for EditActivity, plus helpers that CcActivityTest also uses. pick walks Home, the picker
 * and back to get the intent for an editing screen. setEdges places the crop window, and
 * assertCrop checks the resulting stored-pixel crop for each rotation. The tests cover saving with
 * a filter and the crop rect for each rotation.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import shi.jia.su.App;
import shi.jia.su.FakeDevice;
import shi.jia.su.MainActivity;
import shi.jia.su.R;
import shi.jia.su.entity.MediaModel;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void setUp() {
        phone();
    }

    /** The device with storage granted. */
    static void phone() {
        // The device is set up first, and then the storage permission is granted on it.
        FakeDevice.setUp();
        FakeDevice.grantStorage();
    }

    /** Home tile → picker with the clip chosen → the intent of the screen that Home starts. */
    static Intent pick(int tile, String clip) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store row always claims 4000 ms and 320x240, whatever clip is passed.
        FakeDevice.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, 4000, 320, 240);
        main.findViewById(tile).performClick();
        // Runs the work the tile's click posted before the started picker is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PickerMediaActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        // waitUntil pumps the main looper while the picker loads its one row.
        FakeDevice.waitUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Laid out so the RecyclerView binds row 0 before it is clicked.
        FakeDevice.layout(picker.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // Hands the picker's result back to Home, which then starts the screen this method
        // returns.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    static byte[] frame(String path) throws Exception {
        // The first frame as raw RGB at 3 bytes per pixel, so 320x240 gives 230400 bytes.
        return new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "rgb24", "-").start().getInputStream().readAllBytes();
    }

    /** Sets the crop window to 10..60% of the view's width and 20..70% of its height. */
    static void setEdges(View view) {
        // The Edge coordinates are set directly in view pixels; for a view 1000 wide, the left
        // edge is at 100 and the right edge at 600.
        Edge.LEFT.setCoordinate(0.1f * view.getWidth());
        Edge.RIGHT.setCoordinate(0.6f * view.getWidth());
        Edge.TOP.setCoordinate(0.2f * view.getHeight());
        Edge.BOTTOM.setCoordinate(0.7f * view.getHeight());
    }

    /** The crop of a 320x240 clip for setEdges at the rotation: x, y, width, height in stored pixels. */
    static void assertCrop(Object screen, int rotation, String x, String y) throws Exception {
        // For a 320x240 clip at rotation 0, 10% and 20% give x 32 and y 48. At 90 the view's top
        // edge runs along stored x: 0.2*320 = 64, and y = (1-0.6)*240 = 96. At 270, x =
        // (1-0.7)*320 = 96 and y = 0.1*240 = 24. Each window spans half of both axes, so the size
        // stays 160x120.
        float[] expected = rotation == 0 ? new float[]{32, 48, 160, 120}
                : rotation == 90 ? new float[]{64, 96, 160, 120} : new float[]{96, 24, 160, 120};
        String[] names = {x, y, "cropWidth", "cropHeight"};
        for (int i = 0; i < 4; i++) {
            // The screens name their crop fields differently, so the names are passed in and read
            // by reflection, within 0.01.
            Field field = screen.getClass().getDeclaredField(names[i]);
            field.setAccessible(true);
            assertEquals(rotation + " " + names[i], expected[i], field.getFloat(screen), 0.01f);
        }
    }

    @Test
    public void filterAndSaveWritesFilteredFile() throws Exception {
        String clip = FakeDevice.clip("tedit-a", 320, 240, 4, true);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, pick(R.id.lvjing, clip)).setup().get();
        View save = edit.findViewById(R.id.top_bar_right_image);
        // Saving before any change only shows the tip and exports nothing.
        save.performClick();
        assertEquals("您未做任何操作，无需导出！", FakeDevice.lastDialogText());
        RecyclerView filters = edit.findViewById(R.id.recycler_edit_filter);
        // The layout makes the filter list bind its rows, so child 1 exists to click.
        FakeDevice.layout(edit.getWindow().getDecorView());
        filters.getChildAt(1).performClick();
        save.performClick();
        FakeDevice.waitUntil(edit::isFinishing, 60000);
        File[] out = new File(App.getContext().getSaveDir()).listFiles();
        assertEquals(1, out.length);
        byte[] source = frame(clip);
        byte[] filtered = frame(out[0].getPath());
        assertEquals(320 * 240 * 3, source.length);
        assertEquals(source.length, filtered.length);
        // An output frame of the same size but different bytes shows the filter changed the pixels
        // and kept the frame size.
        assertFalse(Arrays.equals(source, filtered));
    }

    @Test
    public void cropRectFollowsRotation() throws Exception {
        String clip = FakeDevice.clip("tedit-b", 320, 240, 2, false);
        Intent intent = new Intent(App.getContext(), EditActivity.class)
                .putExtra("MediaModel", new MediaModel(clip, "b", "00:02", 2000, 320, 240, 2));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        FakeDevice.layout(edit.getWindow().getDecorView());
        Field params = EditActivity.class.getDeclaredField("comproserParams");
        params.setAccessible(true);
        Method compute = EditActivity.class.getDeclaredMethod("computeCropRect");
        compute.setAccessible(true);
        // The same screen is reused for each rotation, and the private computeCropRect is called
        // directly instead of saving.
        for (int rotation : new int[]{0, 90, 270}) {
            ((com.marvhong.videoeffect.a) params.get(edit)).g = rotation;
            setEdges(edit.findViewById(R.id.crop_view));
            compute.invoke(edit);
            assertCrop(edit, rotation, "cropX", "cropY");
        }
    }
}
