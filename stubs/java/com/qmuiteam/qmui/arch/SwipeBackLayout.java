// Stand-in for QMUI's swipe-back layout (library not buildable here): a FrameLayout without
// swipe-back, so turning it on or off does nothing.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
    }
}
