/*
 * Lets the user pick pictures, videos or audio from local storage and returns them to the screen
 * that opened it. initViews reads the type and min/max counts from the intent, builds the grid and
 * requests storage access. Once access is granted, one of the load methods fills the adapter and
 * updates the empty view. The confirm button checks the selection against minCount and returns it
 * under "pickerMedia"; the adapter enforces maxCount. Callers start the picker through the
 * companion's launch, whose PickerResultCallback hands a non-empty result to a MediaCallback.
 */
package shi.jia.su.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import shi.jia.su.R
import shi.jia.su.ad.BaseActivity
import shi.jia.su.entity.MediaModel
import shi.jia.su.entity.PickerMediaParameter
import shi.jia.su.picker.MediaPickerAdapter
import shi.jia.su.listener.MediaCallback
import shi.jia.su.util.MediaLoader

class PickerMediaActivity : BaseActivity() {

    /**
     * Set in initViews from mediaType and used in the top bar, the empty view and every dialog, so
     * any method that reads it must run after initViews.
     */
    private lateinit var title: String
    private var mediaType = PickerMediaParameter.TYPE_PICTURE
    /**
     * maxCount and minCount default to 1 when the intent carries no "max" or "min" extra.
     */
    private var maxCount = 1
    private var minCount = 1
    private lateinit var adapter: MediaPickerAdapter

    /**
     * Called after each load. With items, the empty view is hidden and the list is shown;
     * otherwise a non-loading empty message is shown that includes title.
     */
    private fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.emptyView).hide()
            findViewById<RecyclerView>(R.id.recyclerPickerMedia).visibility = View.VISIBLE
        } else {
            // The RecyclerView's visibility is not changed here, so an empty result only brings up
            // the empty view.
            findViewById<QMUIEmptyView>(R.id.emptyView).show(false, "暂无$title", null, null, null)
        }
    }

    /**
     * The images, videos and audio loaders share the same callback: the loaded list replaces the
     * adapter's list, then the empty view is updated to match.
     */
    private fun loadImages() {
        MediaLoader.loadImages(this, object : MediaLoader.LoadCallback {
            override fun onLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyView()
            }
        })
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.LoadCallback {
            override fun onLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyView()
            }
        })
    }

    private fun loadAudios() {
        MediaLoader.loadAudios(this, object : MediaLoader.LoadCallback {
            override fun onLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyView()
            }
        })
    }

    /**
     * Checks run in order: an empty selection shows a "please choose" dialog, then a selection
     * below minCount shows a minimum message. The upper bound is not checked here because the
     * adapter was built with maxCount.
     */
    private fun confirmSelection() {
        if (adapter.getSelectedItems().isEmpty()) {
            showInfoDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "请选择$title")
            return
        }
        // With min=2 and one item selected, 1 < 2, so the dialog shows the minimum with the unit
        // word for pictures and nothing is returned.
        if (adapter.getSelectedItems().size < minCount) {
            val unit = if (mediaType == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showInfoDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "最少${minCount}${unit}$title")
            return
        }
        val resultIntent = Intent()
        // PickerResultCallback reads this same "pickerMedia" key back with
        // getParcelableArrayListExtra, so the two keys must stay equal.
        resultIntent.putExtra("pickerMedia", adapter.getSelectedItems())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener {
                confirmSelection()
            }
        loadBanner(findViewById<FrameLayout>(R.id.bannerView))
        // mediaType must be read before title is derived from it and before the permission
        // callback or loadData choose a loader.
        mediaType = intent.getIntExtra("type", mediaType)
        title = when (mediaType) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择$title")
        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)
        // The adapter gets maxCount when it is built and calls onSelectLimitReached when a
        // selection would go past it. The dialog then shows the maximum, using the same unit word
        // as confirmSelection.
        adapter = MediaPickerAdapter(ArrayList(), maxCount)
        adapter.setOnSelectLimitListener(object : MediaPickerAdapter.OnSelectLimitListener {
            override fun onSelectLimitReached() {
                val msg = "最多${maxCount}${if (mediaType == PickerMediaParameter.TYPE_PICTURE) "张" else "个"}${title}"
                showInfoDialog(findViewById<QMUITopBarLayout>(R.id.topbar), msg)
            }
        })
        // Four columns. Change animations are turned off so that updates to the selection state
        // redraw without a cross-fade. The cast requires the RecyclerView's item animator to be a
        // SimpleItemAnimator.
        findViewById<RecyclerView>(R.id.recyclerPickerMedia).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerPickerMedia).adapter = adapter
        (findViewById<RecyclerView>(R.id.recyclerPickerMedia).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // Both a denial and a partial grant lead to the storage-permission empty view. A full
        // grant starts the loader that matches mediaType.
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                showStoragePermissionEmpty()
            }

            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    when (mediaType) {
                        PickerMediaParameter.TYPE_PICTURE -> loadImages()
                        PickerMediaParameter.TYPE_VIDEO -> loadVideos()
                        else -> loadAudios()
                    }
                } else {
                    showStoragePermissionEmpty()
                }
            }
        })
    }

    /**
     * When storage access is already granted, a loading state is shown and the matching loader
     * runs. If access is not granted, the screen is left to the permission request made in
     * initViews.
     */
    override fun loadData() {
        super.loadData()
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(R.id.emptyView).show(true, "正在加载...", null, null, null)
            when (mediaType) {
                PickerMediaParameter.TYPE_VIDEO -> loadVideos()
                PickerMediaParameter.TYPE_AUDIO -> loadAudios()
                else -> loadImages()
            }
        }
    }

    /**
     * The button in this empty view opens the system permission screen for
     * MANAGE_EXTERNAL_STORAGE; it does not reload media itself.
     */
    private fun showStoragePermissionEmpty() {
        findViewById<QMUIEmptyView>(R.id.emptyView).show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权"
        ) {
            XXPermissions.startPermissionActivity(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }
    }

    companion object PickerMediaLauncher {

        /**
         * Single-choice shortcut: min and max are both 1.
         */
        fun launchDefault(activity: ComponentActivity?, type: Int, callback: MediaCallback?) {
            launch(activity, type, 1, 1, callback)
        }

        fun launch(
            activity: ComponentActivity?,
            type: Int,
            min: Int,
            max: Int,
            callback: MediaCallback?
        ) {
            // A null activity returns without launching, so the callback is never called.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, PickerMediaActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("max", max)
            intent.putExtra("min", min)
            // Registered through the activity's result registry, which also works after the
            // activity has started. Every call registers under the same key, so the result goes
            // to the PickerResultCallback made for the latest call.
            activity.activityResultRegistry.register(
                "PickerMediaActivity",
                ActivityResultContracts.StartActivityForResult(),
                PickerResultCallback(callback)
            ).launch(intent)
        }

        // Delivers the picked media only when the picker returned a non-empty selection
        private class PickerResultCallback(private val callback: MediaCallback?) :
            ActivityResultCallback<ActivityResult> {
            /**
             * Pressing back calls finish without setResult, so the result code is RESULT_CANCELED
             * and the callback is not called.
             */
            override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode != Activity.RESULT_OK) {
                    return
                }
                if (result.data == null) {
                    return
                }
                val resultData = result.data!!
                val mediaList =
                    resultData.getParcelableArrayListExtra<MediaModel>("pickerMedia")
                if (mediaList == null || mediaList.isEmpty()) {
                    return
                }
                callback?.onMediaSelected(mediaList)
            }
        }
    }
}
