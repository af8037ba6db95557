/*
 * Drives the media picker under Robolectric against pictures registered through FakeDevice,
 * checking count limits, single-choice replacement, parceling of the parameter, result parsing and
 * the empty view shown when storage is refused. The public static helpers addPictures and pick are
 * reused by other tests. addPictures writes real PNGs and registers them. pick builds the activity
 * from an intent, polls until rows are laid out, then taps rows and the top bar's right text.
 * Picked paths are read back from the shadow's result intent under the "pickerMedia" extra, and
 * setUp must run before any helper because it supplies the Application.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shi.jia.su.FakeDevice;
import shi.jia.su.R;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.entity.PickerMediaParameter;
import shi.jia.su.entity.PickerMediaResutl;
import shi.jia.su.view.PickerContract;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaActivityTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the PNGs never
     * outlive one test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Application returned by FakeDevice.setUp; it is the context PickerContract.createIntent
     * builds intents with.
     */
    private Application app;

    @Before
    public void setUp() {
        app = FakeDevice.setUp();
    }

    /** Grants storage and puts n small PNGs into the store; returns their paths. */
    public static List<String> addPictures(File dir, int n) throws Exception {
        FakeDevice.grantStorage();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files are named p0, p1, ... in order, and tests compare picked rows by index against
            // the returned list, so they rely on row i showing paths[i].
            File png = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality 100 is ignored for PNG, which is lossless; the 8x8 size matches the
                // last two numbers passed to addMedia below.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FakeDevice.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, png.getPath(), 0, 8, 8);
            paths.add(png.getPath());
        }
        return paths;
    }

    /** Starts the picker from the intent, waits for its rows, taps the given rows and then 确定. */
    public static PickerMediaActivity pick(Intent intent, int... rows) throws Exception {
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        // Rows appear only after a layout pass, so each poll lays out the whole window before
        // counting children; 5000 is the limit handed to waitUntil.
        FakeDevice.waitUntil(() -> {
            FakeDevice.layout(list.getRootView());
            return list.getChildCount() > 0;
        }, 5000);
        tap(picker, rows);
        return picker;
    }

    /**
     * Every call ends by pressing the top bar's right text, so a test that calls tap again after a
     * refused submit is adding rows and submitting once more.
     */
    private static void tap(PickerMediaActivity picker, int... rows) {
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        for (int row : rows) {
            // getChildAt indexes the laid-out children, not adapter positions, so this only
            // reaches rows that fit on screen.
            list.getChildAt(row).performClick();
            // Laying out after each click lets the adapter's rebind, such as a cleared checkbox,
            // show before the next tap.
            FakeDevice.layout(list.getRootView());
        }
        picker.findViewById(R.id.top_bar_right_text).performClick();
    }

    private static List<String> picked(Activity picker) {
        List<String> paths = new ArrayList<>();
        // The result intent exists only once the picker has set a result, so call this after a
        // successful submit.
        for (MediaModel m : shadowOf(picker).getResultIntent().<MediaModel>getParcelableArrayListExtra("pickerMedia")) {
            paths.add(m.getPath());
        }
        return paths;
    }

    /**
     * Building the intent through PickerContract gives the activity the parameter in the form real
     * callers pass it.
     */
    private Intent intent(PickerMediaParameter parameter) {
        return new PickerContract().createIntent(app, parameter);
    }

    @Test
    public void picturesWithMinAndMaxRefuseTooFewAndTooManyAndReturnTheChoice() throws Exception {
        List<String> paths = addPictures(tmp.getRoot(), 3);
        // Tapping only row 0 with min 2 and max 2 makes the submit fail the minimum check, and the
        // picker stays open.
        PickerMediaActivity picker = pick(intent(new PickerMediaParameter().picture().min(2).max(2)), 0);
        assertEquals("最少2张图片", FakeDevice.lastDialogText());
        assertFalse(picker.isFinishing());
        // Rows 1 and 2 are added to row 0. Row 1 brings the choice to 2, row 2 would make 3 and is
        // refused with the maximum dialog, and the submit then returns p0 and p1.
        tap(picker, 1, 2);
        assertEquals("最多2张图片", FakeDevice.lastDialogText());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(paths.subList(0, 2), picked(picker));
    }

    @Test
    public void singleChoiceReplacesAndAnEmptyChoiceIsRefused() throws Exception {
        List<String> paths = addPictures(tmp.getRoot(), 2);
        // The default parameter is expected to allow one picture. pick taps no rows here, so only
        // the submit runs and the empty choice is refused.
        PickerMediaActivity picker = pick(intent(new PickerMediaParameter()));
        assertEquals("请选择图片", FakeDevice.lastDialogText());
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        // Clicked directly rather than through tap so that row 0 is chosen without submitting.
        list.getChildAt(0).performClick();
        FakeDevice.layout(list.getRootView());
        tap(picker, 1);
        // Choosing row 1 must have cleared row 0's checkbox rather than adding a second choice.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_item)).isChecked());
        assertEquals(paths.subList(1, 2), picked(picker));
    }

    @Test
    public void parameterParcelCarriesTypeMinMaxAndResultsReplaceTheirList() {
        Parcel parcel = Parcel.obtain();
        new PickerMediaParameter().video().min(2).max(5).requestCode(7).writeToParcel(parcel, 0);
        // Rewinds the parcel. Without it createFromParcel would start reading at the end of what
        // was written.
        parcel.setDataPosition(0);
        PickerMediaParameter back = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        // The expected request code is the default, not the 7 written, so the parcel form does not
        // carry the request code, while type, min and max survive.
        assertEquals(List.of(2, 2, 5, PickerMediaParameter.DEFAULT_REQUEST_CODE),
                List.of(back.getType(), back.getMin(), back.getMax(), back.getRequestCode()));
        MediaModel a = new MediaModel("a", "a", "00:00", 0, 1, 1, 0);
        MediaModel b = new MediaModel("b", "b", "00:00", 0, 1, 1, 0);
        PickerMediaResutl result = new PickerMediaResutl(3);
        result.addData(new ArrayList<>(List.of(a)));
        // The second addData replaces the first list, so the result holds only b.
        result.addData(new ArrayList<>(List.of(b)));
        assertTrue(result.isPicker());
        assertEquals(List.of(b), result.getResultData());
        PickerContract contract = new PickerContract();
        // The contract keeps the request code from createIntent, so parseResult on the same
        // instance reports 4 even for a cancelled, null-data result.
        contract.createIntent(app, new PickerMediaParameter().requestCode(4));
        PickerMediaResutl cancelled = contract.parseResult(Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.isPicker());
        assertEquals(4, cancelled.getRequestCode());
    }

    @Test
    public void refusedStorageShowsTheEmptyViewWhoseButtonOpensSettings() {
        // Setting MANAGE_EXTERNAL_STORAGE to ignored for this app's uid makes the picker start in
        // its refused-storage state.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent(new PickerMediaParameter())).setup().get();
        assertEquals("未授予访问存储权限，无法访问本地图片！", text(picker, android.R.id.title));
        assertEquals("去授权", text(picker, android.R.id.button1));
        picker.findViewById(android.R.id.button1).performClick();
        IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);

        // The video picker is built with no intent. Its empty view stays hidden until the runtime
        // permission request is answered.
        PickerVideoActivity videos = Robolectric.buildActivity(PickerVideoActivity.class).setup().get();
        assertNull(text(videos, android.R.id.title));
        String[] asked = shadowOf(videos).getLastRequestedPermission().requestedPermissions;
        // A new int[] is all zeros, which equals PERMISSION_GRANTED, so every slot is filled with
        // PERMISSION_DENIED to deny each asked permission.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Uses the request code the activity asked with, so the activity treats the answer as its
        // own.
        videos.onRequestPermissionsResult(shadowOf(videos).getLastRequestedPermission().requestCode, asked, denied);
        assertEquals("未授予权限，无法访问媒体库！", text(videos, android.R.id.title));
        assertEquals("打开权限", text(videos, android.R.id.button1));
        videos.findViewById(android.R.id.button1).performClick();
        settings = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
    }

    /**
     * Returns null when the view or any ancestor is hidden, which lets tests assert that the empty
     * view is not showing.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(R.id.emptyView).findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }
}
