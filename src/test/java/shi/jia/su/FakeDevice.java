package shi.jia.su;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the app meets on a phone, set up under Robolectric: clips made with ffmpeg and known to
 * the metadata retriever and media player, a media store, the storage permission, GL ES 2.0, and
 * waiting for work that other threads hand back to the main looper.
 */
public final class FakeDevice {

    /**
     * This is relative to the working directory; clips stay there between runs and are reused.
     */
    private static final File CLIPS = new File("target/clips").getAbsoluteFile();
    /**
     * The map is static, so its rows outlive a test unless setUp clears them.
     */
    private static final Map<String, List<Object[]>> STORE = new HashMap<>();

    private FakeDevice() {
    }

    /**
     * Resets the media store, reports GL ES 2.0, gives the device its external storage, lets players
     * used in a wrong state only fail (as a phone's do) and registers the store's provider.
     */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        STORE.clear();
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the upper 16 bits, so 0x20000 reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        ShadowEnvironment.addExternalDir("sdcard");
        // This applies to every MediaPlayer created after it, including the one prepare makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        // Registered under MediaStore.AUTHORITY, so the app's queries of media uris reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return app;
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All-files access is an app-op, separate from the two runtime permissions above.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * A test-pattern clip of width x height made with ffmpeg (with a tone when audio), known to
     * MediaMetadataRetriever and MediaPlayer. A name with a dot, such as "a.b/clip", is taken as
     * it is, so the file has no extension.
     */
    public static String clip(String name, int width, int height, int seconds, boolean audio) throws Exception {
        // An existing file is reused as it is. To change the size or length of a clip under the
        // same name, delete the old file: the metadata below follows the arguments, not the file.
        File file = new File(CLIPS, name.contains(".") ? name : name + ".mp4");
        if (!file.isFile()) {
            // Needed for names with a directory, such as "in.dir/tedit-b".
            file.getParentFile().mkdirs();
            // -nostdin keeps ffmpeg off the test's input, and -y overwrites a partial file.
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi",
                    "-i", "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=25"));
            if (audio) {
                // -shortest ends the output with the shorter stream.
                cmd.addAll(List.of("-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest"));
            }
            // The format is named because the path may lack an .mp4 extension; yuv420p keeps the
            // clip playable by common decoders.
            cmd.addAll(List.of("-pix_fmt", "yuv420p", "-f", "mp4", file.getPath()));
            // inheritIO puts ffmpeg's errors in the test output.
            if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
                throw new AssertionError("ffmpeg could not make " + file);
            }
        }
        String path = file.getPath();
        // This is registered on every call, also for a reused file; the shadows answer from these
        // values, not from the file. Durations are in ms, so 4 seconds give "4000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        // The second argument is a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return path;
    }

    /**
     * Adds a row to the media store: a video, picture or audio by its content uri.
     */
    public static void addMedia(Uri uri, String path, long durationMs, int width, int height) {
        // Rows are keyed by the uri's string and add up until setUp. Their column order must match
        // the cursor built in query.
        STORE.computeIfAbsent(uri.toString(), k -> new ArrayList<>())
                .add(new Object[]{path, new File(path).getName(), durationMs, width, height});
    }

    /**
     * Tells a VideoView's prepared listener that its clip is ready, as the player would.
     */
    public static void prepare(VideoView view) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(view).getVideoPath());
        player.prepare();
        // The view's own listener is called with this player, not with one the view made.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    /**
     * Runs the main looper until done holds, while other threads (ffmpeg, HTTP) work.
     */
    public static void waitUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // The timeout is in wall-clock time. Each turn advances the main looper's clock by 100 ms
        // so posted delays fire, then sleeps so other threads can run.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The text of the tip or message dialog shown last.
     */
    public static String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown; a dialog without an android.R.id.message view
        // throws.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Lays a view tree out at phone size, so that lists bind their rows.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Whether the view tree shows a TextView with the given text.
     */
    public static boolean showsText(View view, String text) {
        // contentEquals also matches styled text; isShown needs the view and all its ancestors
        // visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * MediaStore's provider: answers each content uri with the rows added for it.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
            // Only an exact uri match returns rows. Projection, selection and sort order are
            // ignored, and an unknown uri gives an empty cursor.
            for (Object[] row : STORE.getOrDefault(uri.toString(), List.of())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The store is filled only through addMedia; these calls change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
