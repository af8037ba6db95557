// Stand-in for QMUI's activity base (com.qmuiteam.qmui.arch, library not buildable here):
// a FragmentActivity whose back press goes through y().
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class b extends FragmentActivity {

    @Override
    public void onBackPressed() {
        y();
    }

    /**
     * The back-press step; subclasses may consume it or call super to close as usual.
     */
    protected void y() {
        super.onBackPressed();
    }
}
