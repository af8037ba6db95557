/*
 * Copies the splash_container view from the given root into LauncherActivity's mSplashContainer.
 * It fails with the quoted field name if that view is missing or is not a FrameLayout; unbind
 * releases nothing.
 */
package shi.jia.su.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import shi.jia.su.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
