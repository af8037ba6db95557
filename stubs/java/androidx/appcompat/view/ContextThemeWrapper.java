// Stand-in for appcompat's ContextThemeWrapper (appcompat is not in this build): the JVM's verifier,
// unlike Android's, loads it when it checks Glide, which then falls back to the framework.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        // The given theme is ignored, unlike appcompat's wrapper, which uses it as its theme.
        super(base, 0);
    }
}
