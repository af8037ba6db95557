/*
 * Shows a screen of four buttons that start a media picker (one picture, up to nine pictures,
 * videos or audios) and reports each pick in a tip dialog on the top bar. The picker launcher is
 * registered in onAttach with a callback that branches on the request code 1 to 4 set by the
 * matching button. Views are fetched through an id-to-view cache that is filled lazily and emptied
 * in onDestroyView.
 */
package shi.jia.su.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import shi.jia.su.R;
import shi.jia.su.base.BaseFragment;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.entity.PickerMediaParameter;
import shi.jia.su.entity.PickerMediaResutl;
import shi.jia.su.view.PickerContract;

public final class TestFragment extends BaseFragment {
  /**
   * Maps a view id to the view found in the current hierarchy; created on first lookup and cleared
   * when the view is destroyed.
   */
  private HashMap<Integer, View> viewCache;
  /**
   * Assigned in onAttach, so it is null only before attach; every click handler checks for that
   * and then does nothing.
   */
  private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_test;
  }

  @Override
  protected void initViews() {
  }

  @Override
  protected void initData() {
    ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle(R.string.app_name);

    ((Button) findCachedView(R.id.btnPickPicture)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
            if (launcher != null) {
              // Code 1 is the only request that sets no max, and the callback reads the first
              // result's path for it.
              launcher.launch((new PickerMediaParameter()).picture().requestCode(1));
            }

          }
        });
    ((Button) findCachedView(R.id.btnPickPictures)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
            if (launcher != null) {
              launcher.launch(
                  (new PickerMediaParameter()).picture().max(9).requestCode(2));
            }

          }
        });
    ((Button) findCachedView(R.id.btnPickVideos)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
            if (launcher != null) {
              launcher
                  .launch((new PickerMediaParameter()).video().max(9).requestCode(3));
            }

          }
        });
    ((Button) findCachedView(R.id.btnPickAudios)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
            if (launcher != null) {
              launcher
                  .launch((new PickerMediaParameter()).audio().max(9).requestCode(4));
            }

          }
        });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ActivityResultCallback<PickerMediaResutl> callback =
        (new ActivityResultCallback<PickerMediaResutl>() {
          @Override
          public final void onActivityResult(PickerMediaResutl it) {
            // A result whose isPicker is false shows no dialog.
            if (it.isPicker()) {
              int requestCode = it.getRequestCode();
              QMUITopBarLayout topBar;
              String message;
              // single picture shows its path, the others show how many items were picked
              switch (requestCode) {
                case 1:
                  topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
                  message = ((MediaModel) it.getResultData().get(0)).getPath();
                  break;
                case 2:
                  topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
                  message = "\u9009\u62e9\u4e86" + it.getResultData().size() + "\u5f20\u56fe\u7247";
                  break;
                case 3:
                  topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
                  message = "\u9009\u62e9\u4e86" + it.getResultData().size() + "\u4e2a\u89c6\u9891";
                  break;
                case 4:
                  topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
                  message = "\u9009\u62e9\u4e86" + it.getResultData().size() + "\u4e2a\u97f3\u9891";
                  break;
                // Any request code other than 1 to 4 returns without showing anything.
                default:
                  return;
              }
              showTipDialog(topBar, message);
            }
          }
        });
    // Registering in onAttach meets the AndroidX rule that registerForActivityResult runs before
    // the fragment is created; registering later, for example inside a click, would throw.
    this.pickerLauncher =
        this.registerForActivityResult(new PickerContract(), callback);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the hierarchy just destroyed; without clearing, findCachedView would
    // return those stale views once the view is recreated.
    this.clearViewCache();
  }

  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (this.viewCache != null) {
      cache.clear();
    }

  }

  /**
   * Returns the cached view for id, or finds it under getView() and caches it; returns null
   * without caching when the fragment has no view. A lookup that finds nothing stores null, which
   * reads back as a miss, so a missing id is searched again on every call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      viewCache = new HashMap<>();
    }

    View cache = this.viewCache.get(id);
    if (cache == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      cache = root.findViewById(id);
      viewCache.put(id, cache);
    }

    return cache;
  }
}
