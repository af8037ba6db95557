/*
 * Binds Tab2Frament to its layout: it finds topbar as a QMUITopBarLayout and sends clicks on
 * bianshu, pingjie and zhuanhuan to target.OnClick. A missing id or the wrong type for topbar
 * makes the lookup throw, so the layout must hold all four views.
 */
package shi.jia.su.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    Utils.findRequiredView(source, R.id.bianshu, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.pingjie, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.zhuanhuan, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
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
