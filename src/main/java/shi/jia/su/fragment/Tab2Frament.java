/*
 * Tools tab with three actions. Two open PickerVideoActivity with an int value and a title, and
 * one starts PickerMediaActivity1 directly. OnClick stores the clicked view and calls handleClick.
 * A task posted on topbar then reads the stored view, launches the matching screen and clears it.
 */
package shi.jia.su.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;
import shi.jia.su.activty.PickerMediaActivity1;
import shi.jia.su.activty.PickerVideoActivity;
import shi.jia.su.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initTopBar() {
        topbar.setTitle("工具");
    }
    @OnClick
    public void OnClick(View v){
        clickedView=v;
        handleClick();
    }

    // Runs the action for the view remembered in OnClick, then forgets it
    @Override
    protected void initEvents() {
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    switch (clickedView.getId()) {
                        case R.id.bianshu:
                            // Only the int (5 here, 0 for zhuanhuan) and the title text differ
                            // between the two picker launches.
                            PickerVideoActivity.PickerVideoLauncher.launch(context, 5, "视频变速");
                            break;
                        case R.id.zhuanhuan:
                            PickerVideoActivity.PickerVideoLauncher.launch(context, 0, "视频转GIF");
                            break;
                        case R.id.pingjie:
                            // Started with a plain intent and no extras, unlike the other two
                            // actions.
                            Intent intent = new Intent(context, PickerMediaActivity1.class);
                            startActivity(intent);
                            break;
                    }
                }

                clickedView = null;
            }
        });

    }

    /**
     * Holds the view between OnClick and the posted task; null means no click is pending.
     */
    private View clickedView;

}
