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

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initTopBar() {
        topbar.setTitle("语录");
    }

    @Override
    protected void initEvents() {

    }

}
