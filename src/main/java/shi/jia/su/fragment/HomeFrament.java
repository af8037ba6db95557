/*
 * Home tab with two actions. Each opens the video picker and passes the first chosen item to
 * another screen. A click is handled in two steps: OnClick stores the view in clickedView and
 * calls handleClick. Later, a task that initEvents posts to the top bar reads clickedView, runs
 * the matching action and clears the field. Both steps run on the main thread, so clickedView is
 * never read and written at once.
 */
package shi.jia.su.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import shi.jia.su.R;
import shi.jia.su.activty.CcActivity;
import shi.jia.su.activty.EditActivity;
import shi.jia.su.activty.PickerMediaActivity;
import shi.jia.su.ad.AdFragment;
import shi.jia.su.listener.MediaCallback;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.entity.PickerMediaParameter;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initTopBar() {
        topbar.setTitle("首页");
    }
    /**
     * HomeFrament_ViewBinding attaches this to the lvjing and caijian views.
     */
    @OnClick
    public void OnClick(View v){
        clickedView=v;
        handleClick();
    }

    /**
     * Last clicked view, kept between OnClick and the posted task; null means nothing is pending.
     */
    private View clickedView;

    // Runs the action for the view remembered in OnClick, then forgets it
    @Override
    protected void initEvents() {
        // post queues the task on the main thread instead of running it now, so it runs only after
        // initEvents has returned.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    switch (clickedView.getId()) {
                        case R.id.lvjing:
                            // Both actions open the video picker and use only the first
                            // selected item. An empty selection would throw on get(0).
                            PickerMediaActivity.PickerMediaLauncher.launchDefault(requireActivity(), PickerMediaParameter.TYPE_VIDEO, new MediaCallback() {
                                @Override
                                public void onMediaSelected(ArrayList<MediaModel> data) {
                                    // Passes the whole first MediaModel, while the caijian branch
                                    // passes only its path string.
                                    EditActivity.Companion.start(context, 6, data.get(0));

                                }
                            });
                            break;
                        case R.id.caijian:
                            PickerMediaActivity.PickerMediaLauncher.launchDefault(requireActivity(), PickerMediaParameter.TYPE_VIDEO, new MediaCallback() {
                                @Override
                                public void onMediaSelected(ArrayList<MediaModel> data) {
                                    // getContext() returns null once the fragment is detached, so
                                    // this depends on the fragment still being attached when the
                                    // picker calls back.
                                    CcActivity.Companion.start2(getContext(), data.get(0).getPath());
                                }
                            });

                            break;

                    }
                }

                // Cleared even when no case matched, so an unknown view is dropped instead of
                // being kept for a later run.
                clickedView = null;
            }
        });

    }
}
