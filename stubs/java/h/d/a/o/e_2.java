// Stand-in for QMUI's display helper (shortened name e_2; library not buildable here):
// dp to pixels and the screen size.
package h.d.a.o;

import android.content.Context;

public class e_2 {

    /**
     * Pixels for the given dp.
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen height in pixels.
     */
    public static int g(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in pixels.
     */
    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
