/*
 * Stand-in for EpEditor's source clip (library not served here); the stand-in runs Debian's
 * ffmpeg.
 */
package d;

/** The source clip of an EpEditor call: a path with an optional cut, crop and image overlay. */
public class d_2 {
    final String path;
    boolean cut;
    float start;
    float duration;
    boolean crop;
    float cropWidth;
    float cropHeight;
    float cropX;
    float cropY;
    b draw;

    public d_2(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start (seconds). */
    public void b(float start, float duration) {
        cut = true;
        this.start = start;
        this.duration = duration;
    }

    public void b(int start, int duration) {
        b((float) start, (float) duration);
    }

    /** Crops the width x height rectangle at x,y. */
    public void c(float width, float height, float x, float y) {
        crop = true;
        cropWidth = width;
        cropHeight = height;
        cropX = x;
        cropY = y;
    }

    /** Lays the image over the clip. */
    public void a(b draw) {
        this.draw = draw;
    }
}
