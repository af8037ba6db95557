// Stand-in for QMUI's top bar (library not buildable here): a bar with a centred title, buttons
// added on the left and on the right. The title TextView has the id android.R.id.title.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBarLayout extends FrameLayout {

    private final LinearLayout leftBox;
    private final LinearLayout rightBox;
    private final TextView titleView;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 48));
        leftBox = new LinearLayout(context);
        rightBox = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(leftBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        addView(rightBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Both setTitle overloads return nothing here, while QMUI's setTitle returns the title
     * TextView.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Adds the back button (id android.R.id.home) on the left and returns it.
     */
    public QMUIAlphaImageButton addLeftBackImageButton() {
        // This uses a framework icon and android.R.id.home, while QMUI uses its own back icon and
        // its own back-button id.
        return addLeftImageButton(android.R.drawable.ic_media_previous, android.R.id.home);
    }

    /**
     * Adds an image button on the right and returns it.
     */
    public QMUIAlphaImageButton addRightImageButton(int iconRes, int id) {
        return addImageButton(rightBox, iconRes, id);
    }

    public QMUIAlphaImageButton addLeftImageButton(int iconRes, int id) {
        return addImageButton(leftBox, iconRes, id);
    }

    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setBackground(null);
        rightBox.addView(button, itemParams());
        return button;
    }

    private QMUIAlphaImageButton addImageButton(LinearLayout box, int iconRes, int id) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(id);
        button.setImageResource(iconRes);
        button.setBackground(null);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        box.addView(button, itemParams());
        return button;
    }

    private LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
