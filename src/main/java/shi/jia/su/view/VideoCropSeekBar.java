package shi.jia.su.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * A range bar over a video's length: the slice bar with its two handles in milliseconds, the right
 * one starting at the maximum interval.
 */
public class VideoCropSeekBar extends VideoSliceSeekBar {

    private Uri videoUri;

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSectionChange {
        void onChange(long leftSlideSecond, long rightSlideSecond);
    }

    public void setOnSectionChange(OnSectionChange onSectionChange) {
        // The slice bar's int values are widened to long for this listener; any listener set
        // before is replaced.
        setSeekBarChangeListener(onSectionChange::onChange);
    }

    /**
     * The video the range is taken from; the bar itself draws no frames of it.
     */
    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * The length the bar covers, in milliseconds; the range is reset to all of it.
     */
    public void setCropMaxInterval(long maxInterval) {
        // The max is set before the thumbs, or setRightProgress would clamp to the old max. A
        // length over Integer.MAX_VALUE ms does not fit the int cast.
        setMaxValue((int) maxInterval);
        setLeftProgress(0);
        setRightProgress((int) maxInterval);
    }

    public long getLeftSlideSecond() {
        return leftProgress;
    }

    public long getRightSlideSecond() {
        return rightProgress;
    }
}
