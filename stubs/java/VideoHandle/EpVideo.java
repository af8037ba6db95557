/*
 * Stand-in for EpEditor's source clip, VideoHandle.EpVideo (library not served here); the
 * stand-in runs Debian's ffmpeg.
 */
package VideoHandle;

/** The source clip of an EpEditor call: a path with an optional cut, crop and image overlay. */
public class EpVideo {
    final String path;
    boolean cut;
    float start;
    float duration;
    boolean crop;
    float cropWidth;
    float cropHeight;
    float cropX;
    float cropY;
    EpDraw draw;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start (seconds). */
    public void clip(float start, float duration) {
        cut = true;
        this.start = start;
        this.duration = duration;
    }

    public void clip(int start, int duration) {
        clip((float) start, (float) duration);
    }

    /** Crops the width x height rectangle at x,y. */
    public void crop(float width, float height, float x, float y) {
        crop = true;
        cropWidth = width;
        cropHeight = height;
        cropX = x;
        cropY = y;
    }

    /** Lays the image over the clip. */
    public void addDraw(EpDraw draw) {
        this.draw = draw;
    }
}
