package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Only for the JVM's verifier: unlike ART it loads this appcompat class (absent here) to verify
 * Glide's DrawableDecoderCompat, which then falls back to the framework as it does without appcompat.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
    }
}
