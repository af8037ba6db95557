/*
 * Shows one image full screen in a zoomable PhotoView, loaded with Glide. start passes through
 * Companion.open, which launches this activity with the path under the "imagePath" extra. initData
 * adds a back button and loads path only when isPathValid() holds, so an invalid path leaves the
 * view empty.
 */
package shi.jia.su.activty;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import shi.jia.su.R;

public final class PreviewPicActivity extends BaseFunActivity {

    /**
     * Single instance behind the static start; its private constructor keeps other code from
     * creating more.
     */
    public static final PreviewPicActivity.Companion companion = new PreviewPicActivity.Companion();

    private HashMap<Integer, View> viewCache;
    public static final void start(Context context, String path){

        companion.open(context,path);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_preview_pic;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout)this.findViewCached(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreviewPicActivity.this.finish();
            }
        });
        if(this.isPathValid()) {
            Glide.with(this).load(this.path).into((PhotoView)this.findViewCached(R.id.photoView));
        }

    }

    @Override
    protected void initListeners() {
    }
    public static final class Companion {

        public final void open(Context context, String path) {
            // Anko builds the Intent from the pairs, so the path arrives as a String extra named
            // "imagePath".
            AnkoInternals.internalStartActivity(context, PreviewPicActivity.class, new Pair[]{TuplesKt.to("imagePath", path)});
        }


        private Companion() {
        }
    }

    /**
     * Same memoizing lookup as in the picker activity: an id that resolves to null is searched
     * again on every call.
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
