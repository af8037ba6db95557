/*
 * Grid picker for MediaModel items in which each tap toggles an item in selectedItems, up to
 * maxSelectCount items. Items with flag 1 show an audio icon, while others load their path with
 * Glide, and duration text is hidden only for flag 0. When the limit is 1, a new tap replaces the
 * current choice. With a larger limit, a tap past the limit is refused and reported through
 * OnSelectLimitListener. Every change refreshes the affected rows so convert redraws their
 * checkboxes from selectedItems.
 */
package shi.jia.su.picker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

import shi.jia.su.R;
import shi.jia.su.entity.MediaModel;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * The largest number of items that may be selected at once; a value of 1 switches to
     * replace-on-tap behaviour.
     */
    private final int maxSelectCount;
    private OnSelectLimitListener selectListener;
    /**
     * Keeps items in the order they were tapped; membership checks rely on MediaModel equality.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public MediaPickerAdapter(List<MediaModel> data, int maxSelectCount) {
        super(R.layout.item_picker_media, data);
        // Registers this adapter as its own item click handler so taps reach onItemClick.
        setOnItemClickListener(this);
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);
        // Flag 1 items get a fixed audio icon centred inside the view; every other flag loads a
        // picture from the item's path and crops it to fill.
        if (item.getFlag() == 1) {
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2_item.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath())
                    .into(qiv2_item);
        }

        CheckBox cb_item = helper.getView(R.id.cb_item);
        cb_item.clearFocus();
        // The check state is rebuilt from selectedItems on every bind, so a recycled row never
        // keeps the previous item's check.
        cb_item.setChecked(selectedItems.contains(item));

        TextView tv_item = helper.getView(R.id.tv_item);
        // Only flag 0 hides the duration text; every other flag shows getDuration.
        if (item.getFlag() == 0) {
            tv_item.setVisibility(View.GONE);
        } else {
            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(item.getDuration());
        }
    }

    public ArrayList<MediaModel> getSelectedItems() {
        // Returns the adapter's own list, so changes made by the caller affect the checkmarks the
        // next time rows rebind.
        return selectedItems;
    }

    public void setOnSelectLimitListener(OnSelectLimitListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaModel item = getItem(position);
        // Tapping a selected item unselects it, whatever the limit.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // in single-select mode the new item replaces the current one
            if ((maxSelectCount == 1) && selectedItems.size() == maxSelectCount) {
                // The old item's row is found before the list is cleared, so it can be refreshed
                // to uncheck. For example, with a limit of 1, A selected at row 2 and a tap on row
                // 5, row 2 is refreshed, then B is added and row 5 is refreshed.
                int tempPosition = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(tempPosition);
            } else if (selectedItems.size() == maxSelectCount) {
                if (selectListener != null) {
                    selectListener.onSelectLimitReached();
                }
                return;
            }
            selectedItems.add(item);
        }
        notifyItemChanged(position);
    }

    /**
     * Called when a tap is refused because the selection is already full and the limit is above 1.
     */
    public interface OnSelectLimitListener {
        void onSelectLimitReached();
    }
}
