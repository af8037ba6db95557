/*
 * Connects HomeFrament to its inflated layout: the constructor looks up topbar by id, casts it,
 * and routes clicks on lvjing and caijian to target.OnClick. findRequiredView throws if an id is
 * absent from source, so the layout must contain all three views.
 */
package shi.jia.su.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;

public class HomeFrament_ViewBinding implements Unbinder {
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    Utils.findRequiredView(source, R.id.lvjing, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.caijian, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
