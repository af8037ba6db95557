/*
 * Checks the test tab's two picker buttons. Each launches PickerMediaActivity for a result, and
 * PickerMediaActivityTest.pick chooses rows in it. The picker's result is fed back to
 * MainActivity, which is expected to show a dialog with the count for the multi-pick button or the
 * path for the single-pick one.
 */
package shi.jia.su.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import shi.jia.su.FakeDevice;
import shi.jia.su.MainActivity;
import shi.jia.su.R;
import shi.jia.su.activty.PickerMediaActivity;
import shi.jia.su.activty.PickerMediaActivityTest;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String pick(MainActivity main, int button, int... rows) throws Exception {
        main.findViewById(button).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PickerMediaActivity picker = PickerMediaActivityTest.pick(started.intent, rows);
        // Delivers the picker's code and intent to MainActivity as if the picker had returned,
        // matched by the launching intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return FakeDevice.lastDialogText();
    }

    @Test
    public void testPageButtonsShowThePickedCountOrPath() throws Exception {
        FakeDevice.setUp();
        List<String> paths = PickerMediaActivityTest.addPictures(tmp.getRoot(), 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0 and 2 give a count of 2 in the dialog.
        assertEquals("选择了2张图片", pick(main, R.id.btnPickPictures, 0, 2));
        // The single-pick button reports the chosen path itself, here p1's.
        assertEquals(paths.get(1), pick(main, R.id.btnPickPicture, 1));
    }
}
