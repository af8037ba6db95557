/*
 * Video grid that tracks selection in selectedMap, keyed by the position a row had when it was
 * bound. Tapping a row adds or removes its key and refreshes that row. The refresh shows iv_item2
 * for selected rows, while layoutVideo appears only for items with flag 2.
 */
package shi.jia.su.picker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;

import shi.jia.su.R;
import shi.jia.su.entity.MediaModel;

public class MultiSelectVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Public, so callers read the selected items straight from this map; the keys are adapter
     * positions.
     */
    public HashMap<Integer, MediaModel> selectedMap = new HashMap<>();

    public MultiSelectVideoAdapter() {
        super(R.layout.item_picker_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView iv_item1 = helper.getView(R.id.iv_item1);
        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.ic_video)
                .into(iv_item1);

        helper.setVisible(R.id.layoutVideo, item.getFlag() == 2);
        helper.setText(R.id.tv_time, item.getDuration());

        // The click handler below captures this value, so the map key is the position read at the
        // last bind.
        int position = helper.getAdapterPosition();

        helper.setVisible(R.id.iv_item2, selectedMap.containsKey(position));
        helper.itemView.setOnClickListener(v -> {
            if (selectedMap.containsKey(position)) {
                selectedMap.remove(position);
            } else {
                selectedMap.put(position, item);
            }

            // Rebinding the row updates iv_item2 to match the map.
            notifyItemChanged(position);
        });
    }
}
