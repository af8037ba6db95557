// Stand-in for QMUI's tip dialog (shortened name e_2; library not buildable here): a small dialog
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

public class e_2 extends Dialog {

    public e_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builder: f(type) with 1 loading, 2 success, 3 failure/warning, 4 info; g(text); a() builds.
     */
    public static class a {

        private final Context context;
        private int type;
        private CharSequence text;

        public a(Context context) {
            this.context = context;
        }

        public a f(int type) {
            this.type = type;
            return this;
        }

        public a g(CharSequence text) {
            this.text = text;
            return this;
        }

        public e_2 a() {
            e_2 dialog = new e_2(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            if (type == 1) {
                content.addView(new ProgressBar(context));
            } else {
                TextView mark = new TextView(context);
                mark.setId(android.R.id.icon);
                mark.setText(type == 2 ? "✓" : type == 3 ? "!" : "i");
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
