/*
 * Shows FilterModel items as an icon with a name, with exactly one position marked as selected.
 * selectedPosition starts at 0, so the first item is selected until setSelectedPosition moves the
 * mark. A selected row shows its text in the selected state and a 1dp border around its icon.
 */
package shi.jia.su.picker;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import shi.jia.su.R;
import shi.jia.su.entity.FilterModel;

public class FilterAdapter extends BaseQuickAdapter<FilterModel, BaseViewHolder> {

    private int selectedPosition = 0;

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        QMUIRadiusImageView iv_item = helper.getView(R.id.iv_item);
        iv_item.setImageResource(item.getIcon());

        TextView tv_item = helper.getView(R.id.tv_item);
        tv_item.setText(item.getName());
        // The row counts as selected when the item's index in the data equals selectedPosition.
        tv_item.setSelected(getItemPosition(item) == selectedPosition);

        if (tv_item.isSelected()) {
            // dp2px converts 1dp to pixels for the screen density, so the border looks the same
            // width on every screen.
            iv_item.setBorderWidth(QMUIDisplayHelper.dp2px(getContext(), 1));
        } else {
            iv_item.setBorderWidth(0);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both the old and the new row are refreshed so only those two rebind; for example, moving
     * from 0 to 3 removes the border on row 0 and draws it on row 3.
     */
    public void setSelectedPosition(int selectedPosition) {
        int tempPostion = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(tempPostion);
        notifyItemChanged(this.selectedPosition);
    }
}
