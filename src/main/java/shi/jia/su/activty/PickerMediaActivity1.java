/*
 * Lets the user pick exactly two device videos from a three-column grid and hands their paths to
 * JoinerActivity. initData adds the back and next buttons, creates the adapter and grid, loads a
 * banner and then calls loadVideos. loadVideos fills the adapter once MediaLoader delivers the
 * list and shows or hides the empty view. submitSelection reads the adapter's selectedMap, and
 * findViewCached keeps view lookups in a map.
 */
package shi.jia.su.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;

import shi.jia.su.R;
import shi.jia.su.ad.AdActivity;
import shi.jia.su.picker.MultiSelectVideoAdapter;
import shi.jia.su.decoration.GridSpacingItemDecoration;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.util.MediaLoader;

public final class PickerMediaActivity1 extends AdActivity {
    private MultiSelectVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_video;
    }

    /**
     * Needs adapter to exist already, because the callback writes into it; initData creates the
     * adapter before calling this.
     */
    private final void loadVideos() {

        ((QMUITopBarLayout) findViewCached(R.id.topbar)).setTitle("所有视频");
        MediaLoader.loadVideos(this, (ArrayList<MediaModel> videos) -> {
            adapter.setList(videos);
            // The empty view is hidden when at least one video arrived; with none, it shows "暂无视频"
            // without a progress indicator.
            if (adapter.getItemCount() > 0) {
                ((QMUIEmptyView) PickerMediaActivity1.this.findViewCached(R.id.emptyView)).hide();
            } else {
                ((QMUIEmptyView) PickerMediaActivity1.this.findViewCached(R.id.emptyView)).show(false, "暂无视频", null, null, null);

            }

        });
    }

    private final void submitSelection() {
        // Exactly two videos are needed: picking one or three shows the dialog and nothing is
        // launched.
        if(adapter.selectedMap.size() != 2){
            showInfoDialog((QMUITopBarLayout)findViewCached(R.id.topbar),"请选择2个视频");
            return;
        }

        ArrayList<String> pathList = new ArrayList<>();
        // Paths are added in the iteration order of selectedMap's values, so that map decides the
        // order passed on.
        for (MediaModel value : adapter.selectedMap.values()) {
            pathList.add(value.getPath());
        }

        JoinerActivity.Companion.start3(PickerMediaActivity1.this, pathList, "视频拼接");
        // Finishing after the launch means Back from the joiner does not return to this picker.
        finish();
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout)this.findViewCached(R.id.topbar)).addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener(
                (View view) -> {
                    PickerMediaActivity1.this.finish();
                });
        ((QMUITopBarLayout)this.findViewCached(R.id.topbar)).addRightImageButton(R.mipmap.ic_picker_video_next1, R.id.qmui_dialog_edit_right_icon).setOnClickListener(

                (View view) -> {
                    submitSelection();
                });

        this.adapter = new MultiSelectVideoAdapter();
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerPickerVideo);
        // Three columns, matching the span count of 3 given to GridSpacingItemDecoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The spacing values 12 dp and 22 dp are converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity,  22)));
        recyclerView.setAdapter(this.adapter);
        this.loadBanner((FrameLayout)this.findViewCached(R.id.bannerView));
        this.loadVideos();
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Creates the map on first use. A lookup that finds nothing stores null, so that id is looked
     * up again on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
