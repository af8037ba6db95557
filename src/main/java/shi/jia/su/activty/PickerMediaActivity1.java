package shi.jia.su.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import shi.jia.su.R;
import shi.jia.su.ad.AdActivity;
import shi.jia.su.picker.MultiSelectVideoAdapter;
import shi.jia.su.decoration.GridSpacingItemDecoration;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.util.MediaLoader;

/**
 * Lets the user pick exactly two videos and hands their paths to JoinerActivity to be joined.
 */
public final class PickerMediaActivity1 extends AdActivity {
    private MultiSelectVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_video;
    }

    private final void loadVideos() {

        ((QMUITopBarLayout) findViewCached(R.id.topbar)).setTitle("所有视频");
        PickerMediaActivity1 pickerMediaActivity1 = this;
        MediaLoader.loadVideos(pickerMediaActivity1, (ArrayList<MediaModel> videos) -> {
            PickerMediaActivity1.requireAdapter(PickerMediaActivity1.this).setList(videos);
            // The empty view is hidden when there are videos and shows the "no videos" message
            // otherwise.
            if (PickerMediaActivity1.requireAdapter(PickerMediaActivity1.this).getItemCount() > 0) {
                ((QMUIEmptyView) PickerMediaActivity1.this.findViewCached(R.id.emptyView)).hide();
            } else {
                ((QMUIEmptyView) PickerMediaActivity1.this.findViewCached(R.id.emptyView)).show(false, "暂无视频", null, null, null);

            }

        });
    }

    private final void submitSelection() {
        MultiSelectVideoAdapter adapter = this.adapter;
        // The selection must hold exactly two entries. Any other count shows a tip and stays on
        // this screen.
        if(adapter.selectedMap.size() != 2){
            showInfoDialog((QMUITopBarLayout)findViewCached(R.id.topbar),"请选择2个视频");
            return;
        }

        ArrayList<String> pathList = new ArrayList();
        MultiSelectVideoAdapter adapter1 = this.adapter;
        // The order of paths follows selectedMap's iteration order, so the join order depends on
        // that map type.
        Collection<MediaModel> values = adapter1.selectedMap.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            MediaModel value = (MediaModel)iterator.next();
            pathList.add(value.getPath());
        }

        JoinerActivity.Companion.start3(PickerMediaActivity1.this, pathList, "视频拼接");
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
                    PickerMediaActivity1.onNextClicked(PickerMediaActivity1.this);
                });

        // The result is discarded. The type extra has no effect here.
        getIntent().getIntExtra("type", 0);
        this.adapter = new MultiSelectVideoAdapter();
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerPickerVideo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        ((RecyclerView)this.findViewCached(R.id.recyclerPickerVideo)).addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity,  22)));
        recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerPickerVideo);
        recyclerView.setAdapter(this.adapter);
        this.loadBanner((FrameLayout)this.findViewCached(R.id.bannerView));
        this.loadVideos();
    }

    public final static MultiSelectVideoAdapter requireAdapter(PickerMediaActivity1 activity) {
        return activity.adapter;
    }

    public static final void onNextClicked(PickerMediaActivity1 activity){
       activity.submitSelection();

    }
    private HashMap<Integer, View> viewCache;

    /**
     * Lazily caches findViewById results by id. A null lookup is cached too but is looked up again
     * on the next call.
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
