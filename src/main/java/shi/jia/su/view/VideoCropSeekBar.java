package shi.jia.su.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar over a video's length: two handles in milliseconds, the right one starting at the
 * maximum interval. The listener hears the range while the user drags a handle.
 */
public class VideoCropSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;

    private Uri videoUri;
    private long maxInterval;
    private long leftSlideSecond;
    private long rightSlideSecond;
    // 0 while no handle is held, 1 for the left handle, 2 for the right one.
    private int draggedHandle;
    private OnSectionChange onSectionChange;

    public VideoCropSeekBar(Context context) {
        this(context, null);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleWidth = 12 * density;
        trackPaint.setColor(Color.DKGRAY);
        rangePaint.setColor(Color.parseColor("#66FF4E20"));
        handlePaint.setColor(Color.WHITE);
    }

    public interface OnSectionChange {
        void onChange(long leftSlideSecond, long rightSlideSecond);
    }

    public void setOnSectionChange(OnSectionChange onSectionChange) {
        this.onSectionChange = onSectionChange;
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
        this.maxInterval = maxInterval;
        leftSlideSecond = 0;
        rightSlideSecond = maxInterval;
        invalidate();
    }

    public long getLeftSlideSecond() {
        return leftSlideSecond;
    }

    public long getRightSlideSecond() {
        return rightSlideSecond;
    }

    private float toX(long ms) {
        float trackWidth = getWidth() - 2 * handleWidth;
        return handleWidth + (maxInterval > 0 ? trackWidth * ms / maxInterval : 0);
    }

    private long toMs(float x) {
        float trackWidth = getWidth() - 2 * handleWidth;
        if (trackWidth <= 0) {
            return 0;
        }
        return Math.round((x - handleWidth) / trackWidth * maxInterval);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * handleWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toX(leftSlideSecond);
        float right = toX(rightSlideSecond);
        canvas.drawRect(handleWidth, 0, getWidth() - handleWidth, getHeight(), trackPaint);
        canvas.drawRect(left, 0, right, getHeight(), rangePaint);
        // The handles sit just outside the range, so the range stays visible between them.
        canvas.drawRect(left - handleWidth, 0, left, getHeight(), handlePaint);
        canvas.drawRect(right, 0, right + handleWidth, getHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - (toX(leftSlideSecond) - handleWidth / 2));
                float toRight = Math.abs(event.getX() - (toX(rightSlideSecond) + handleWidth / 2));
                if (Math.min(toLeft, toRight) > 2 * handleWidth) {
                    return false;
                }
                draggedHandle = toLeft < toRight ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                long ms = toMs(event.getX());
                if (draggedHandle == 1) {
                    leftSlideSecond = Math.max(0, Math.min(ms, rightSlideSecond));
                } else if (draggedHandle == 2) {
                    rightSlideSecond = Math.min(maxInterval, Math.max(ms, leftSlideSecond));
                } else {
                    return true;
                }
                invalidate();
                if (onSectionChange != null) {
                    onSectionChange.onChange(leftSlideSecond, rightSlideSecond);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedHandle = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
