/*
 * Binds SettingFragment to its layout: the constructor finds geren as an ImageView and sends
 * clicks on feedback, policy and layoutPrivacy to target.viewClick. Each lookup throws when its id
 * is missing from source, so all four views must exist in the layout.
 */
package shi.jia.su.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shi.jia.su.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // findRequiredViewAsType also throws if the view under geren is not an ImageView.
    target.geren = Utils.findRequiredViewAsType(source, R.id.geren, "field 'geren'", ImageView.class);
    Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
