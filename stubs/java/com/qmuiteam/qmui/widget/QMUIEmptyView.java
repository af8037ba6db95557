// Stand-in for QMUI's empty view (library not buildable here): a centred column with a loading
// spinner (android.R.id.progress), a title (android.R.id.title), a detail (android.R.id.summary)
// and a button (android.R.id.button1).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {

    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        loadingView.setId(android.R.id.progress);
        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        detailView = new TextView(context);
        detailView.setId(android.R.id.summary);
        button = new Button(context);
        button.setId(android.R.id.button1);
        for (View child : new View[]{loadingView, titleView, detailView, button}) {
            child.setVisibility(GONE);
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hides the whole view.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the view, with the spinner when loading.
     */
    public void show(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Shows the view with the given texts; empty texts and a missing button text are hidden.
     */
    public void show(boolean loading, String title, String detail, String buttonText, View.OnClickListener onClick) {
        showText(titleView, title);
        showText(detailView, detail);
        showText(button, buttonText);
        button.setOnClickListener(onClick);
        show(loading);
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
