/*
 * Video list with at most one selected row, held in selectedPosition, where -1 means nothing is
 * selected. The selected row colours both texts with selectedColor and uses the ic_picker_t icon;
 * other rows use white and unselectedColor with ic_picker_f. Tapping the selected row clears the
 * choice and reports null. Tapping another row moves the selection, refreshes the old and new rows
 * and reports the new item.
 */
package shi.jia.su.picker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shi.jia.su.R;
import shi.jia.su.entity.MediaModel;

public class SingleSelectVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Starts at -1, so no row is selected until the first tap.
     */
    private int selectedPosition = -1;
    private OnItemSelectListener selectListener;
    /**
     * Secondary text colour for unselected rows; selected rows use selectedColor for both texts.
     */
    private final int unselectedColor = Color.parseColor("#828282");
    private final int selectedColor = Color.parseColor("#FF4E20");

    public SingleSelectVideoAdapter(List<MediaModel> data) {
        super(R.layout.item_picker_video1, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView iv_item1 = helper.getView(R.id.iv_item1);
        // The thumbnail is centre-cropped and then given 20-pixel rounded corners; the video icon
        // appears while loading and if loading fails.
        Glide.with(getContext())
                .load(item.getPath())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(20)))
                .placeholder(R.mipmap.ic_video)
                .error(R.mipmap.ic_video)
                .into(iv_item1);

        TextView tv_item1 = helper.getView(R.id.tv_item1);
        TextView tv_item2 = helper.getView(R.id.tv_item2);
        tv_item1.setText(item.getName());
        tv_item2.setText(item.getDuration());

        // The item's index in the data, compared with selectedPosition and captured by the click
        // handler.
        int position = getItemPosition(item);
        if (selectedPosition == position) {
            tv_item1.setTextColor(selectedColor);
            tv_item2.setTextColor(selectedColor);
            helper.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_t);
        } else {
            tv_item1.setTextColor(Color.WHITE);
            tv_item2.setTextColor(unselectedColor);
            helper.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_f);
        }

        // Hides iv_item3 only on the last row; for example, with 5 items only position 4 hides it.
        helper.setGone(R.id.iv_item3, position == getItemCount() - 1);
        // The click handler uses the position computed at this bind.
        helper.itemView.setOnClickListener(v -> selectItem(position, item, v));
    }

    private void selectItem(int position, MediaModel item, View v) {
        // A second tap on the selected row clears the selection and reports null to the listener.
        if (selectedPosition == position) {
            selectedPosition = -1;
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onItemSelected(null);
            }
        } else {
            // For example, with row 2 selected and a tap on row 7, rows 2 and 7 are refreshed and
            // the listener receives the item at 7.
            int tempPostion = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(tempPostion);

            notifyItemChanged(selectedPosition);
            if (selectListener != null) {
                selectListener.onItemSelected(item);
            }
        }
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    public SingleSelectVideoAdapter setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public interface OnItemSelectListener {
        void onItemSelected(MediaModel item);
    }
}
