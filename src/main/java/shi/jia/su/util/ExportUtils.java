package shi.jia.su.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Helpers of the editor's mask export.
 */
public final class ExportUtils {

    private ExportUtils() {
    }

    /**
     * A new PNG file name, without folder.
     */
    public static String newFileName() {
        // The caller adds the folder, for example App's image path.
        return "mask_" + FileNameUtil.createFileName() + ".png";
    }

    /**
     * Draws the view as it is laid out into a new bitmap of its size. The view must have been
     * laid out, since a width or height of 0 cannot make a bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        // ARGB_8888 keeps transparency and uses 4 bytes per pixel. A 1080 by 1920 view takes about
        // 8.3 MB, which the caller owns.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
