// Stand-in for QMUI's tip dialog QMUITipDialog (library not buildable here): a small dialog
// with a mark for its type (a spinner while loading, otherwise a sign) and the text, which has the
// id android.R.id.message.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builder: setIconType(type) with ICON_TYPE_LOADING, ICON_TYPE_SUCCESS, ICON_TYPE_FAIL
     * (failure/warning) or ICON_TYPE_INFO; setTipWord(text); create() builds.
     */
    public static class Builder {

        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int type;
        private CharSequence text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTipWord(CharSequence text) {
            this.text = text;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            if (type == ICON_TYPE_LOADING) {
                content.addView(new ProgressBar(context));
            } else {
                TextView mark = new TextView(context);
                mark.setId(android.R.id.icon);
                // Any type other than loading, success or fail gets the "i" text mark, including
                // the default 0 when setIconType is never called; QMUI draws icon images and shows
                // no icon for 0, its ICON_TYPE_NOTHING.
                mark.setText(type == ICON_TYPE_SUCCESS ? "✓" : type == ICON_TYPE_FAIL ? "!" : "i");
                mark.setTextSize(28);
                content.addView(mark);
            }
            TextView textView = new TextView(context);
            textView.setId(android.R.id.message);
            textView.setText(text);
            content.addView(textView);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
