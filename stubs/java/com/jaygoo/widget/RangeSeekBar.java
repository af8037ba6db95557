// Stand-in for RangeSeekBar (library not served): a framework SeekBar with seven steps whose
// value reads 0..100 (0, 16.7, 33.3, 50, 66.7, 83.3, 100), the positions its caller maps to speeds.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBar extends SeekBar {

    private static final int STEPS = 6;

    private final Thumb leftSeekBar = new Thumb();

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
    }

    /**
     * Moves the thumb to the step nearest to the value (0..100).
     */
    public void setProgress(float value) {
        setProgress(Math.round(value * STEPS / 100f));
    }

    public Thumb getLeftSeekBar() {
        return leftSeekBar;
    }

    /**
     * The thumb of the bar.
     */
    public class Thumb {

        /**
         * The thumb's value, 0..100.
         */
        public float getProgress() {
            return RangeSeekBar.this.getProgress() * 100f / STEPS;
        }
    }
}
