/*
 * Checks two viewers. SimplePlayer shows the "title" extra, passes the "rawId" extra to a
 * VideoView and starts it, then closes on the top bar's right button. PreviewPicActivity loads a
 * real PNG into its photo view and closes with a toast when given a path that was never written.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import shi.jia.su.FakeDevice;
import shi.jia.su.R;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playerShowsTitlePlaysTheClipAndClosesOnBack() throws Exception {
        Application app = FakeDevice.setUp();
        String clip = FakeDevice.clip("tpick-play", 320, 240, 2, false);
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class,
                new Intent(app, SimplePlayer.class).putExtra("title", "教程").putExtra("rawId", clip)).setup().get();
        assertEquals("教程", ((TextView) player.topBar.findViewById(android.R.id.title)).getText().toString());
        // The VideoView is expected as the first child of the player's videoPlayer container.
        VideoView video = (VideoView) player.videoPlayer.getChildAt(0);
        // VideoView has no public getter for its URI, so the private mUri field is read by
        // reflection; the clip string must arrive unchanged.
        assertEquals(clip, ReflectionHelpers.getField(video, "mUri").toString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        player.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void previewShowsThePictureAndClosesForAMissingOne() throws Exception {
        Application app = FakeDevice.setUp();
        File png = tmp.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // start is called with the Application, so the launched intent is taken from the
        // application's shadow rather than from an activity's.
        PreviewPicActivity.start(app, png.getPath());
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView photo = preview.findViewById(R.id.photoView);
        // The picture loads asynchronously. Each poll lays out and fires pre-draw listeners, then
        // checks whether a drawable has been set.
        FakeDevice.waitUntil(() -> {
            FakeDevice.layout(photo.getRootView());
            photo.getViewTreeObserver().dispatchOnPreDraw();
            return photo.getDrawable() != null;
        }, 5000);
        assertFalse(preview.isFinishing());

        // The ".missing" suffix names a file never created, so the screen finishes during setup
        // and shows the error toast.
        PreviewPicActivity.start(app, png.getPath() + ".missing");
        preview = Robolectric.buildActivity(PreviewPicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(preview.isFinishing());
        assertEquals("图片有误！", ShadowToast.getTextOfLatestToast());
    }
}
