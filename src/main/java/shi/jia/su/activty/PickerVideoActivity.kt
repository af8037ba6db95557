/*
 * Lists the device's videos for single selection and opens the editing screen chosen by the "flag"
 * extra. initViews sets up the list and requests the storage permission group. On grant, or in
 * loadData when access is already held, loadVideos fills the adapter. Choosing an item stores it
 * in checkMode through onItemSelected. The next button passes that item's path and the "title"
 * extra to returnResult.
 */
package shi.jia.su.activty

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.internals.AnkoInternals
import shi.jia.su.R
import shi.jia.su.ad.BaseActivity
import shi.jia.su.entity.MediaModel
import shi.jia.su.picker.SingleSelectVideoAdapter
import shi.jia.su.util.MediaLoader

class PickerVideoActivity : BaseActivity(), SingleSelectVideoAdapter.OnItemSelectListener {

    /**
     * Stays -1 when no "flag" extra is given. returnResult has no case for -1, so the next button
     * then only closes the screen.
     */
    private var mediaFlag = -1
    private lateinit var adapter: SingleSelectVideoAdapter
    /**
     * The currently chosen video. A null item from the adapter clears the choice, so the next
     * button then does nothing.
     */
    private var checkMode: MediaModel? = null

    /**
     * If the storage group is denied or only partly granted, showPermissionDenied runs. Only a
     * full grant loads the videos.
     */
    private fun requestPermissions() {
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(Permission.Group.STORAGE)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                showPermissionDenied()
            }

            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    loadVideos()
                } else {
                    showPermissionDenied()
                }
            }
        })
    }

    /**
     * The loading view is hidden first. The separate ivEmpty image then shows only when the loaded
     * list is empty.
     */
    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.LoadCallback {
            override fun onLoaded(mediaList: ArrayList<MediaModel>) {
                findViewById<QMUIEmptyView>(R.id.emptyView).hide()
                adapter.setList(mediaList)
                findViewById<ImageView>(R.id.ivEmpty).visibility =
                    if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * The button in this view opens the system settings for the storage group; after that, loading
     * waits for loadData or another request.
     */
    private fun showPermissionDenied() {
        findViewById<QMUIEmptyView>(R.id.emptyView).show(
            false,
            "未授予权限，无法访问媒体库！",
            null,
            "打开权限"
        ) {
            XXPermissions.startPermissionActivity(this, Permission.Group.STORAGE)
        }
    }

    override fun onItemSelected(item: MediaModel?) {
        checkMode = item
    }

    // Opens the editing screen that matches the flag this picker was started with
    private fun returnResult(flag: Int, videoTitle: String?) {
        // Flag 0 opens ToGifActivity and flag 5 opens SlowFastActivity. Any other flag skips
        // straight to finish.
        when (flag) {
            0 -> {
                // checkMode is only set through onItemSelected, so tapping next before choosing a
                // video does nothing; videoTitle needs the "title" extra.
                ToGifActivity.launch(this, checkMode?.path ?: return, videoTitle!!)
            }
            5 -> {
                SlowFastActivity.launch(this, checkMode?.path ?: return, videoTitle!!)
            }
        }
        // Reached after a launch or for an unmatched flag. A missing selection returns before this
        // line, so the picker stays open.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_video
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("所有视频")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Read once here and captured by the click listener, so later changes to the intent do not
        // reach returnResult.
        val videoTitle = intent.getStringExtra("title")
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(
            R.mipmap.ic_picker_video_next1,
            R.id.top_bar_left_text
        ).setOnClickListener {
            returnResult(mediaFlag, videoTitle)
        }
        mediaFlag = intent.getIntExtra("flag", mediaFlag)
        adapter = SingleSelectVideoAdapter(ArrayList())
        adapter.setOnItemSelectListener(this)
        findViewById<RecyclerView>(R.id.recyclerPickerVideo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerPickerVideo).adapter = adapter
        (findViewById<RecyclerView>(R.id.recyclerPickerVideo).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        requestPermissions()
        loadBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    override fun loadData() {
        super.loadData()
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            // The spinner-only loading state is shown only when access is already held; loadVideos
            // hides it when the list arrives.
            findViewById<QMUIEmptyView>(R.id.emptyView).show(true)
            loadVideos()
        }
    }

    companion object PickerVideoLauncher {

        /**
         * A null context returns silently. flag and title become the "flag" and "title" extras
         * that initViews reads.
         */
        fun launch(context: Context?, flag: Int, title: String) {
            if (context == null) {
                return
            }
            AnkoInternals.internalStartActivity(
                context,
                PickerVideoActivity::class.java,
                arrayOf("flag" to flag, "title" to title)
            )
        }
    }
}
