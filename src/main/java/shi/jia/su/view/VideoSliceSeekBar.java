/*
 * Draws a gray track, an orange segment between the two thumbs and two white thumb circles, all on
 * the view's vertical centre, with the track inset by one thumb radius at each end. Progress
 * values map to x and back through the same inset. A touch picks the thumb it lands near; moves
 * then go through setLeftProgress or setRightProgress, which clamp the value, redraw and report
 * both thumbs to the listener. Right is clamped to maxValue, so setMaxValue must come before the
 * thumbs are set.
 */
package shi.jia.su.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs over 0..maxValue (milliseconds of a clip). The listener hears the
 * range whenever a thumb is set from code and while the user drags one.
 */
public class VideoSliceSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp; it is both the thumb size and the empty margin at each end of the track.
     */
    private final float thumbRadius;

    private int maxValue = 100;
    /**
     * Package-private so VideoCropSeekBar in this package can read the values directly.
     */
    int leftProgress;
    int rightProgress;
    /**
     * Stays 0 unless set, so the thumbs may meet at one value.
     */
    private int progressMinDiff;
    // 0 while no thumb is held, 1 for the left thumb, 2 for the right one.
    private int draggedThumb;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.parseColor("#FF4E20"));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(int left, int right);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    /**
     * Kept within 0 and the right thumb less the minimum difference.
     */
    public void setLeftProgress(int progress) {
        // The outer max is applied last, so 0 wins over the right bound: with right 3500 and no
        // minimum difference, 5000 gives 3500 and -10 gives 0.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        notifyChanged();
    }

    /**
     * Kept within the left thumb plus the minimum difference and maxValue.
     */
    public void setRightProgress(int progress) {
        // maxValue is applied last and wins over the minimum difference: with maxValue 4000 and
        // left 1000, 500 gives 1000 and 9000 gives 4000.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        notifyChanged();
    }

    /**
     * Runs on every set, even when the clamped value has not changed, so the listener can hear the
     * same range twice.
     */
    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.onSeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    /**
     * With a width of 1080 and a radius of 10, trackWidth is 1060, and progress 2000 of 4000 gives
     * 10 + 530 = 540. A maxValue of 0 puts both thumbs at the left margin.
     */
    private float toX(int progress) {
        float trackWidth = getWidth() - 2 * thumbRadius;
        return thumbRadius + (maxValue > 0 ? trackWidth * progress / maxValue : 0);
    }

    /**
     * This is the inverse of toX. An x inside the left margin gives a negative value, and the
     * setters clamp it. Before layout the width is 0, so every touch maps to 0.
     */
    private int toProgress(float x) {
        float trackWidth = getWidth() - 2 * thumbRadius;
        if (trackWidth <= 0) {
            return 0;
        }
        return Math.round((x - thumbRadius) / trackWidth * maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus padding. resolveSize still lets the parent's spec
        // limit or override it.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius, thumbPaint);
        canvas.drawCircle(right, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie (both thumbs at one spot) the touch side
                // decides, so the thumbs can be pulled apart again.
                float toLeft = Math.abs(event.getX() - toX(leftProgress));
                float toRight = Math.abs(event.getX() - toX(rightProgress));
                // Returning false on ACTION_DOWN leaves the gesture unconsumed, so Android sends
                // this view none of its later events.
                if (Math.min(toLeft, toRight) > 2 * thumbRadius) {
                    return false;
                }
                if (toLeft < toRight || (toLeft == toRight && event.getX() < toX(leftProgress))) {
                    draggedThumb = 1;
                } else {
                    draggedThumb = 2;
                }
                // Stops a scrolling parent from taking over the drag once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With no thumb held (draggedThumb 0), a move does nothing.
                if (draggedThumb == 1) {
                    setLeftProgress(toProgress(event.getX()));
                } else if (draggedThumb == 2) {
                    setRightProgress(toProgress(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
