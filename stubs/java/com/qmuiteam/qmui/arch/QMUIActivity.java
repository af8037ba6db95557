// Stand-in for QMUI's activity base QMUIActivity (com.qmuiteam.qmui.arch, library not buildable here):
// a FragmentActivity whose back press goes through doOnBackPressed().
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class QMUIActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * The back-press step; subclasses may consume it or call super to close as usual.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
