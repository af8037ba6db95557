/*
 * Settings tab with three entries: two open PrivacyActivity with the values 0 and 1, and one opens
 * FeedbackActivity. Clicks take two steps: viewClick stores the view and calls handleClick, and a
 * task posted on the geren image later acts on it and clears it.
 */
package shi.jia.su.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import shi.jia.su.R;
import shi.jia.su.activty.FeedbackActivity;
import shi.jia.su.activty.PrivacyActivity;
import shi.jia.su.ad.AdFragment;

public class SettingFragment extends AdFragment {
    @BindView(R.id.geren)
    ImageView geren;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initTopBar() {
    }

    // Runs the action for the view remembered in viewClick, then forgets it
    @Override
    protected void initEvents() {
        // geren is used only as the view whose post queues this task, since initTopBar sets up no
        // top bar here.
        geren.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    switch (clickedView.getId()) {
                        case R.id.layoutPrivacy:
                            // Both entries open the same activity. Only the second argument
                            // differs: 0 here and 1 for policy.
                            PrivacyActivity.start(getContext(), 0);
                            break;

                        case R.id.policy:
                            PrivacyActivity.start(getContext(), 1);
                            break;
                        case R.id.feedback:
                            startActivity(new Intent(getActivity(), FeedbackActivity.class));
                            break;
                    }
                }
                clickedView = null;
            }
        });
    }

    /**
     * Pending clicked view, null when none, reset after every run of the posted task.
     */
    private View clickedView;

    @OnClick
    public void viewClick(View v) {
        clickedView = v;
        handleClick();
    }

}
