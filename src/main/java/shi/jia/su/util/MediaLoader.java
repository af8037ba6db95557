package shi.jia.su.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import shi.jia.su.App;
import shi.jia.su.entity.MediaModel;

/**
 * Reads pictures, audios and videos from the media store, and makes finished files known to it.
 */
public final class MediaLoader {

    /**
     * DATA and DISPLAY_NAME are required. The other columns are read through getLong, which allows
     * a store without them.
     */
    private static final String[] COLUMNS = {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
    };

    private MediaLoader() {
    }

    public interface LoadCallback {
        void onLoaded(ArrayList<MediaModel> mediaList);
    }

    public static void loadImages(Activity activity, LoadCallback callback) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback);
    }

    public static void loadAudios(Activity activity, LoadCallback callback) {
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    public static void loadVideos(Activity activity, LoadCallback callback) {
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback);
    }

    /**
     * Queries on a worker thread and hands the list to the callback on the UI thread. A store
     * that answers with no cursor gives an empty list.
     */
    private static void load(Activity activity, Uri uri, int flag, LoadCallback callback) {
        // A new thread for each load. The callback is still posted if the activity has finished in
        // the meantime.
        new Thread(() -> {
            ArrayList<MediaModel> mediaList = new ArrayList<>();
            Cursor cursor = activity.getContentResolver().query(uri, COLUMNS, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Read once, so the shown text and the stored milliseconds always agree.
                    long durationV = getLong(cursor, MediaStore.MediaColumns.DURATION);
                    mediaList.add(new MediaModel(
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                            TimeFormatter.format(durationV),
                            durationV,
                            (int) getLong(cursor, MediaStore.MediaColumns.WIDTH),
                            (int) getLong(cursor, MediaStore.MediaColumns.HEIGHT),
                            flag));
                }
                cursor.close();
            }
            // The callback always runs on the UI thread, also with an empty list.
            activity.runOnUiThread(() -> callback.onLoaded(mediaList));
        }).start();
    }

    /**
     * The number in the column, or 0 when the store has no such column or no value in it (older
     * stores give pictures no duration, and audios no size).
     */
    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return 0;
        }
        return cursor.getLong(index);
    }

    /**
     * Moves a finished file from wherever it was made into the save folder, then makes it known
     * to the media store. When the move fails the file stays where it was and nothing is
     * registered.
     */
    public static void saveVideo(Context context, String path) {
        File source = new File(path);
        // The file keeps its name. REPLACE_EXISTING overwrites a file of the same name already in
        // the save folder.
        File target = new File(App.getContext().getSaveDir(), source.getName());
        try {
            // java.nio.file is available on Android only from API 26.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The new location is registered, not the old one.
        refreshMedia(context, target.getAbsolutePath());
    }

    /**
     * Asks the media scanner to add the file, so galleries and the pickers list it.
     */
    public static void refreshMedia(Context context, String path) {
        // The null mime types let the scanner judge the type from the file, and with no callback
        // nothing reports when the scan ends. The scan runs asynchronously, so this returns at
        // once.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
