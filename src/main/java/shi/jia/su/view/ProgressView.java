/*
 * Draws a filled bar from the left edge whose width is progress percent of the view's width, in a
 * color that starts as red.
 */
package shi.jia.su.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint paint;
    private int progress, viewHeight, viewWidth;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    protected void onDraw(Canvas canvas) {
        // Integer math truncates: width 250 at progress 33 gives 8250 / 100 = 82 pixels; before
        // the first layout the size is 0, so nothing is drawn.
        canvas.drawRect(0f, 0f, (viewWidth * progress) / 100, viewHeight, paint);
        super.onDraw(canvas);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color) {
        // Does not invalidate, so the new color shows only at the next redraw, such as after
        // setProgress.
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Schedules onDraw so the bar picks up the new value.
        invalidate();
    }
}
