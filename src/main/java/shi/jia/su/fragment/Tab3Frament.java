/*
 * Tab fragment that gives the base class its layout id and top bar title, and binds topbar and a
 * RecyclerView named list.
 */
package shi.jia.su.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;
import shi.jia.su.ad.AdFragment;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initTopBar() {
        topbar.setTitle("壁纸");
    }

    @Override
    protected void initEvents() {

    }
}
