/*
 * Stand-in for EpEditor's draw, VideoHandle.EpDraw (an image laid over a clip; library not
 * served here); the stand-in runs Debian's ffmpeg.
 */
package VideoHandle;

/** An image laid over the clip at x,y, scaled to width x height. */
public class EpDraw {
    final String path;
    final int x;
    final int y;
    final float width;
    final float height;

    public EpDraw(String path, int x, int y, float width, float height, boolean animated) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
