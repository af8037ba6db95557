/*
 * Plays a chosen video on a GL surface and lets the user pick a filter, trim a time range, paint a
 * mask overlay and set a crop window, then exports the result on save. MediaPlayer renders into
 * the GlVideoView's SurfaceTexture, and MHandler polls the play position to update the time label.
 * Export is a chain run in the fixed order filter, mask, cut, crop: startExport starts the first
 * enabled step. Each finished step writes a new mp4 into the save directory and passes that path
 * to the next enabled step, deleting its input unless that input is the original file.
 * comproserParams is shared by metadata reading, the filter step and the crop mapping.
 */
package shi.jia.su.activty

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.edmodo.cropper.CropImageView
import com.edmodo.cropper.cropwindow.edge.Edge
import com.marvhong.videoeffect.i.g_2
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

import org.jetbrains.anko.startActivity

import java.io.File
import java.io.FileOutputStream

import kotlin.concurrent.thread

import shi.jia.su.App
import shi.jia.su.R
import shi.jia.su.picker.FilterAdapter
import shi.jia.su.entity.FilterModel
import shi.jia.su.entity.MediaModel
import shi.jia.su.util.ExportUtils
import shi.jia.su.util.FileNameUtil
import shi.jia.su.util.MediaLoader
import shi.jia.su.util.TimeFormatter
import shi.jia.su.view.GlVideoView
import shi.jia.su.view.VideoCropSeekBar

/**
 * Holds the player, the edit flags and the computed crop rectangle, all shared between preview,
 * settings and the export chain.
 */
class EditActivity : BaseFunActivity() {

    private val mediaPlayer = MediaPlayer()
    private val handler = MHandler()
    private var checkBox: CheckBox? = null
    /**
     * Taken from the "FLAG" extra in initTopBar; keeps 0 when the extra is absent.
     */
    private var flag = 0
    /**
     * Play position in milliseconds, written by onPause and by each handler tick and read by
     * onResume to seek back.
     */
    private var currentPosition = 0

    /**
     * Outputs of computeCropRect in video pixel units; doCrop fills them immediately before
     * passing them to EpVideo.crop.
     */
    private var cropX = 0f
    private var cropY = 0f
    private var cropWidth = 0f
    private var cropHeight = 0f

    /**
     * These flags select the export steps. startExport and every step's success path test them in
     * the order filter, mask, cut, crop.
     */
    private var hasFilter = false
    private var hasCutTime = false
    private var hasMask = false
    private var hasCrop = false

    /**
     * readVideoInfo stores rotation in g, duration in o and audio presence in p; doFilter adds
     * paths, filter and size before building the filter task.
     */
    private val comproserParams = com.marvhong.videoeffect.a()
    /**
     * Kept only so onDestroy can call f() on the last task started by doFilter.
     */
    private var filterProcessor: g_2? = null

    private lateinit var filterAdapter: FilterAdapter

    /**
     * Runs on save: it refreshes hasFilter from the list, refuses when nothing is enabled, and
     * otherwise shows the loading dialog until the chain's final step or a failure dismisses it.
     */
    override fun startExport() {
        // Position 0 of the filter list counts as no filter.
        hasFilter = filterAdapter.getSelectedPosition() != 0
        if (!hasFilter && !hasMask && !hasCutTime && !hasCrop) {
            showInfoDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "您未做任何操作，无需导出！")
            return
        }

        if (mediaPlayer.isPlaying) mediaPlayer.pause()
        showLoadingDialog("正在处理...")
        // Only the first enabled step starts here. For example, with a filter and a crop set,
        // doFilter runs, and its completion calls doCrop on the filtered file.
        when {
            hasFilter -> {
                doFilter(mMediaModel.path)
            }
            hasMask -> {
                doMask(mMediaModel.path)
            }
            hasCutTime -> {
                doCutTime(mMediaModel.path)
            }
            else -> {
                doCrop(mMediaModel.path)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_edit
    }

    override fun initTopBar() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftImageButton(
            R.mipmap.back_white_icon,
            R.id.top_bar_left_image
        ).setOnClickListener { finish() }
        // Both this button and onSaveRequested route to onSaveClicked.
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightTextButton("处理并保存", R.id.top_bar_right_image).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onSaveClicked()
                }
            })

        val decorView: View? = findViewById<View>(android.R.id.content)
        // Swipe-back is switched off on the hosting SwipeBackLayout as well as through
        // isSwipeBackEnabled.
        if ((decorView as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
            ((decorView as? ViewGroup)?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(
                false
            )
        }
        // Views, the renderer and the player are set up only when a MediaModel arrived; otherwise
        // the activity is already finishing.
        if (loadMediaFromIntent()) {
            flag = intent.getIntExtra("FLAG", flag)

            // durationV is compared in milliseconds, so 60000 is the one-minute threshold the
            // dialog text mentions.
            if (mMediaModel.durationV > 60000) {
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("视频时长大于一分钟处理时间会有点久哦，建议裁剪时长或者选择小于1分钟的视频！")
                    .addAction("知道了", DismissClickListener)
                    .show()
            }
            setupViews()
        }
        // The banner is loaded even when the media was missing.
        loadBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onSaveRequested() {
        onSaveClicked()
    }

    override fun initData() {}

    /**
     * Returns false and finishes the activity when the "MediaModel" extra is missing; on success
     * it sets mMediaModel, which every later method reads.
     */
    private fun loadMediaFromIntent(): Boolean {
        val model = intent.getParcelableExtra<MediaModel>("MediaModel")
        if (model == null) {
            Toast.makeText(this, "视频有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        mMediaModel = model
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // Playback and the metadata read wait for this callback, because the player needs the
        // renderer's SurfaceTexture.
        findViewById<GlVideoView>(R.id.video_view).setupRenderer { st ->
            setupPlayer(st)
            readVideoInfo()
        }

        findViewById<TextView>(R.id.tv_total_time).text = " / ${mMediaModel.duration}"

        findViewById<VideoCropSeekBar>(R.id.crop_seek_bar).setVideoUri(Uri.parse(mMediaModel.path))
        findViewById<VideoCropSeekBar>(R.id.crop_seek_bar).setCropMaxInterval(mMediaModel.durationV)//设置裁剪的最大时长
        // The lambda's own parameters are ignored; the values are read again from the seek bar.
        findViewById<VideoCropSeekBar>(R.id.crop_seek_bar).setOnSectionChange { longLeftSlideSecond, longRightSlideSecond ->
            val seek = findViewById<VideoCropSeekBar>(R.id.crop_seek_bar)
            val leftSeconds = seek.leftSlideSecond
            val rightSeconds = seek.rightSlideSecond
            // Labels change only for a range inside the video: left before the end and right in
            // (0, durationV].
            if (leftSeconds < mMediaModel.durationV && rightSeconds > 0L && rightSeconds <= mMediaModel.durationV) {
                findViewById<TextView>(R.id.tv_start_time).text = TimeFormatter.format(leftSeconds)
                findViewById<TextView>(R.id.tv_end_time).text = TimeFormatter.format(rightSeconds)
            }
        }

        filterAdapter = FilterAdapter(FilterModel.getModels(this))
        // A tap sets the chosen filter type, applies the resulting filter to the preview and marks
        // the row, which startExport later reads to decide on filtering.
        filterAdapter.setOnItemClickListener { _, _, position ->
            com.marvhong.videoeffect.m.a.a().c(filterAdapter.getItem(position).getType())
            findViewById<GlVideoView>(R.id.video_view).setFilter(com.marvhong.videoeffect.k.a.c())
            filterAdapter.setSelectedPosition(position)
        }
        findViewById<RecyclerView>(R.id.recycler_edit_filter).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        findViewById<RecyclerView>(R.id.recycler_edit_filter).adapter = filterAdapter
        (findViewById<RecyclerView>(R.id.recycler_edit_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        setupPlaceholder()
    }

    private fun setupPlaceholder() {
    }

    // Reads rotation, duration and audio presence of the source video into the composer params
    private fun readVideoInfo() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(mMediaModel.path)
            val orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A missing rotation tag leaves g at its prior value, so the crop mapping then treats
            // the video as unrotated.
            if (orientation != null) comproserParams.g = Integer.parseInt(orientation)
            println("orientation=${comproserParams.g}")

            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            println("duration=$duration")
            // The retriever reports milliseconds, so "3500" becomes 3500000 microseconds; a
            // missing value leaves o unchanged.
            val durationUs = duration?.toLong()?.times(1000)
            if (durationUs != null) {
                comproserParams.o = durationUs
                println("durationUs=${comproserParams.o}")
            }

            val hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            println("hasAudio=$hasAudio")
            // Only the exact string "yes" counts as audio; null gives false.
            comproserParams.p = "yes" == hasAudio
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
    }

    /**
     * Plays the source in a loop into the given texture and resizes the video box to the video's
     * aspect ratio once it is prepared.
     */
    private fun setupPlayer(texture: SurfaceTexture) {
        try {
            mediaPlayer.setDataSource(mMediaModel.path)
            val surface = Surface(texture)
            mediaPlayer.setSurface(surface)
            surface.release()
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener { player ->
                if (mMediaModel.height != player.videoHeight) {
                    mMediaModel.width = player.videoWidth
                    mMediaModel.height = player.videoHeight
                }
                val lp = findViewById<FrameLayout>(R.id.fl_video_container).layoutParams
                // Fits the box inside fl_video. A 1920x1080 video (ratio 1.78) in a 1080x1200 area
                // (ratio 0.9) is wider, so the box becomes 1080 by 1080/1.78 = 607.
                val wh = player.videoWidth / player.videoHeight.toFloat()
                val sw = findViewById<FrameLayout>(R.id.fl_video).width
                val sh = findViewById<FrameLayout>(R.id.fl_video).height
                val swh = (sw / sh.toFloat())
                if (wh > swh) {
                    lp.width = sw
                    lp.height = (sw / wh).toInt()
                } else {
                    lp.width = (sh * wh).toInt()
                    lp.height = sh
                }
                findViewById<FrameLayout>(R.id.fl_video_container).layoutParams = lp

                // An empty bitmap of the box size gives the crop view an image exactly as large as
                // the shown video, so its edges match the frame.
                val bitmap = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888)
                findViewById<CropImageView>(R.id.crop_view).setImageBitmap(bitmap)
            }
            // prepare is synchronous, then playback starts and the handler begins its position
            // updates.
            mediaPlayer.prepare()
            mediaPlayer.start()
            handler.sendUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // The position is saved before pausing so onResume can continue from the same point.
        currentPosition = mediaPlayer.currentPosition
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Seeks back to the saved position and restarts both playback and the label updates
        // stopped by the handler's not-playing check.
        mediaPlayer.seekTo(currentPosition)
        mediaPlayer.start()
        handler.sendUpdate()
    }

    override fun onDestroy() {
        // The last filter task gets its f() call before the player is released.
        filterProcessor?.f()
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * First export step: builds the filter task from comproserParams with the source path, a new
     * output path, the selected filter and the video size, then starts it.
     */
    private fun doFilter(mediaSourcePath: String) {
        comproserParams.a = mediaSourcePath
        comproserParams.b_3 =
            App.getContext().getSaveDir() + "/video_${FileNameUtil.createFileName()}.mp4"

        // The same call the preview uses in the list click handler.
        comproserParams.d = com.marvhong.videoeffect.k.a.c()
        comproserParams.i = com.marvhong.videoeffect.g_2(
            mMediaModel.width,
            mMediaModel.height
        )

        val filterTask = g_2(comproserParams)
        // b continues the chain on the UI thread, c deletes the partial output and shows the
        // step-1 warning; a only logs.
        filterTask.h(object : g_2.b {
            override fun a(v: Double) {
                println("doFilter---onProgress: ${v}")
            }

            override fun b() {
                println("doFilter---onCompleted")
                runOnUiThread {
                    when {
                        hasMask -> {
                            doMask(comproserParams.b_3)
                        }
                        hasCutTime -> {
                            doCutTime(comproserParams.b_3)
                        }
                        hasCrop -> {
                            doCrop(comproserParams.b_3)
                        }
                        else -> {
                            dismissLoadingDialog()
                            MediaLoader.refreshMedia(
                                this@EditActivity,
                                comproserParams.b_3
                            )
                            Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }
            }

            override fun c(exception: java.lang.Exception) {
                println("doFilter---onFailed()")
                runOnUiThread {
                    dismissLoadingDialog()
                    FileNameUtil.deleteFile(comproserParams.b_3)
                    showWarningDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "Step1-视频导出失败！")
                }
            }
        })
        filterTask.i()
        filterProcessor = filterTask
    }

    /**
     * Listener for the mask step; soucePath is that step's input and exportPath its output.
     */
    private inner class MaskCallback constructor(
        private val soucePath: String,
        private val exportPath: String
    ) : OnEditorListener {

        override fun onSuccess() {
            println("doMask---onSuccess()")
            // Inputs produced by an earlier step are removed once consumed; the user's original
            // file is never deleted here.
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            runOnUiThread {
                when {
                    hasCutTime -> {
                        doCutTime(exportPath)
                    }
                    hasCrop -> {
                        doCrop(exportPath)
                    }
                    else -> {
                        dismissLoadingDialog()
                        MediaLoader.refreshMedia(this@EditActivity, exportPath)
                        Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }

        override fun onProgress(f: Float) {
            println("doMask---onProgress: ${f}")
        }

        /**
         * On failure both the intermediate input and the partial output are removed before the
         * warning is shown.
         */
        override fun onFailure() {
            println("doMask---onFailed()")
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            FileNameUtil.deleteFile(exportPath)
            runOnUiThread {
                dismissLoadingDialog()
                showWarningDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "Step2-视频导出失败！")
            }
        }

    }

    /**
     * Listener for the trim step; after success only a crop can still follow.
     */
    private inner class CutTimeCallback constructor(
        private val soucePath: String,
        private val exportPath: String
    ) : OnEditorListener {

        override fun onSuccess() {
            println("doCutTime---onSuccess()")
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            runOnUiThread {
                when {
                    hasCrop -> {
                        doCrop(exportPath)
                    }
                    else -> {
                        dismissLoadingDialog()
                        MediaLoader.refreshMedia(this@EditActivity, exportPath)
                        Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }

        override fun onProgress(f: Float) {
            println("doCutTime---onProgress: ${f}")
        }

        override fun onFailure() {
            println("doCutTime---onFailed()")
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            FileNameUtil.deleteFile(exportPath)
            runOnUiThread {
                dismissLoadingDialog()
                showWarningDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "Step3-视频导出失败！")
            }
        }
    }

    /**
     * Listener for the last step, so success always ends the chain with a media refresh, a toast
     * and finish.
     */
    private inner class CropCallback constructor(
        private val soucePath: String,
        private val exportPath: String
    ) : OnEditorListener {

        override fun onSuccess() {
            println("doCrop---onSuccess()")
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            runOnUiThread {
                dismissLoadingDialog()
                MediaLoader.refreshMedia(this@EditActivity, exportPath)
                Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        override fun onProgress(f: Float) {
            println("doCrop---onProgress: ${f}")
        }

        override fun onFailure() {
            println("doCrop---onFailed()")
            if (soucePath != mMediaModel.path) FileNameUtil.deleteFile(soucePath)
            FileNameUtil.deleteFile(exportPath)
            runOnUiThread {
                dismissLoadingDialog()
                showWarningDialog(findViewById<QMUITopBarLayout>(R.id.topbar), "Step4-视频导出失败！")
            }
        }
    }

    /**
     * Clears this screen's own box when one exists, and otherwise defers to the base class.
     */
    override fun resetCheckBox() {
        if (checkBox != null) {
            checkBox?.isChecked = false
        } else {
            super.resetCheckBox()
        }
    }

    /**
     * Renders the fl_mask view to a bitmap on a worker thread, scales it to the video size, saves
     * it as PNG and overlays it on the whole frame.
     */
    private fun doMask(path: String) {
        thread {
            val bitmap = ExportUtils.viewToBitmap(findViewById<FrameLayout>(R.id.fl_mask))
            val matrix = Matrix()
            // A 540x304 view over a 1920x1080 video gives scales of about 3.56 and 3.55, so
            // bitmap1 comes out at roughly 1920x1080.
            val scaleW = (mMediaModel.width * 1.0f) / bitmap.width
            val scaleH = (mMediaModel.height * 1.0f) / bitmap.height
            matrix.postScale(scaleW, scaleH)
            val bitmap1 = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            println("${bitmap1.width}x${bitmap1.height}")
            val maskPath = "${App.getContext().getImagePath()}/${ExportUtils.newFileName()}"
            val fos = FileOutputStream(File(maskPath))
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            println(maskPath)
            // Building and running the editor job returns to the UI thread once the PNG is written
            // and closed.
            runOnUiThread {
                val mediaSource = EpVideo(path)
                // The overlay is placed at 0,0 with the video's full width and height, so the mask
                // covers the whole frame.
                mediaSource.addDraw(
                    EpDraw(
                        maskPath,
                        0,
                        0,
                        mMediaModel.width.toFloat(),
                        mMediaModel.height.toFloat(),
                        false
                    )
                )
                val exportPath = "${App.getContext().getSaveDir()}/video_${FileNameUtil.createFileName()}.mp4"
                EpEditor.exec(
                    mediaSource,
                    EpEditor.OutputOption(exportPath),
                    MaskCallback(
                        path,
                        exportPath
                    )
                )
            }
        }
    }

    /**
     * Final export step: maps the crop window to pixels, then crops path into a new file.
     */
    private fun doCrop(path: String) {
        computeCropRect()

        val mediaSource = EpVideo(path)
        // The argument order is width, height, x, y, matching the fields computeCropRect fills.
        mediaSource.crop(cropWidth, cropHeight, cropX, cropY)

        val exportPath = "${App.getContext().getSaveDir()}/video_${FileNameUtil.createFileName()}.mp4"
        EpEditor.exec(
            mediaSource,
            EpEditor.OutputOption(exportPath),
            CropCallback(
                path,
                exportPath
            )
        )
    }

    /**
     * The seek bar values are divided by 1000 to give seconds; left 2500 and right 10000 give
     * clip(2.5, 7.5), that is, start and length.
     */
    private fun doCutTime(path: String) {
        val mediaSource = EpVideo(path)
        val leftSeconds = findViewById<VideoCropSeekBar>(R.id.crop_seek_bar).leftSlideSecond / 1000f
        val rightSeconds = findViewById<VideoCropSeekBar>(R.id.crop_seek_bar).rightSlideSecond / 1000f
        mediaSource.clip(leftSeconds, rightSeconds - leftSeconds)

        val exportPath = "${App.getContext().getSaveDir()}/video_${FileNameUtil.createFileName()}.mp4"
        EpEditor.exec(
            mediaSource,
            EpEditor.OutputOption(exportPath),
            CutTimeCallback(
                path,
                exportPath
            )
        )
    }

    /**
     * A main-thread loop that refreshes the play-time label about every 50 ms while the player is
     * playing.
     */
    private inner class MHandler : Handler(Looper.getMainLooper()) {
        private val runnable = Runnable { sendUpdate() }

        fun sendUpdate() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            // The loop ends as soon as playback stops; onResume and setupPlayer restart it through
            // sendUpdate.
            if (!mediaPlayer.isPlaying) return
            currentPosition = mediaPlayer.currentPosition
            findViewById<TextView>(R.id.tv_play_time).text = TimeFormatter.format(currentPosition.toLong())
            // The runnable sends a new empty message, so each tick schedules the next.
            postDelayed(runnable, 50)
        }
    }

    /**
     * Shared action that just closes the dialog it belongs to.
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    // Maps the crop window edges to video pixel coordinates, taking the video rotation into account
    private fun computeCropRect() {
        // At 90 or 270 degrees the shown frame is turned, so the crop view's horizontal axis
        // corresponds to the stored height.
        val width = when (comproserParams.g) {
            90, 270 -> mMediaModel.height.toFloat()
            else -> mMediaModel.width.toFloat()
        }
        val height = when (comproserParams.g) {
            90, 270 -> mMediaModel.width
            else -> mMediaModel.height
        }.toFloat()

        val dstViewWidth =
            findViewById<CropImageView>(R.id.crop_view).width.toFloat()
        val dstViewHeight =
            findViewById<CropImageView>(R.id.crop_view).height.toFloat()

        // Edge coordinates are in crop-view pixels. With rotation 0, a 1920-wide video and a
        // 1080-wide view, a left edge at 108 becomes 108 * 1920 / 1080 = 192.
        val leftRatio: Float = Edge.LEFT.coordinate * width / dstViewWidth
        val rightRatio: Float = Edge.RIGHT.coordinate * width / dstViewWidth
        val topRatio: Float = Edge.TOP.coordinate * height / dstViewHeight
        val bottomRatio: Float = Edge.BOTTOM.coordinate * height / dstViewHeight

        when (comproserParams.g) {
            90 -> {
                // View axes are swapped back to the stored frame: the view's vertical range
                // becomes x and width, and the horizontal range becomes y and height.
                cropX = topRatio
                cropY = leftRatio
                cropWidth = bottomRatio - topRatio
                cropHeight = rightRatio - leftRatio
                // For 90 degrees y is mirrored: a window spanning 0..540 on that axis of a
                // 1080-high frame gives cropY = 1080 - 540 = 540.
                cropY = mMediaModel.height - (cropHeight + cropY)
            }
            270 -> {
                cropX = topRatio
                cropY = leftRatio
                cropWidth = bottomRatio - topRatio
                cropHeight = rightRatio - leftRatio
                // For 270 degrees x is mirrored instead, measured from the frame width.
                cropX = mMediaModel.width - (cropWidth + cropX)
            }
            else -> {
                cropX = leftRatio
                cropY = topRatio
                cropWidth = rightRatio - leftRatio
                cropHeight = bottomRatio - topRatio
            }
        }
    }

    companion object {

        /**
         * Passes the flag and model under the keys that initTopBar and loadMediaFromIntent read; a
         * null context starts nothing.
         */
        fun start(mContext: Context?, flag: Int, data: MediaModel?) {
            mContext?.let {
                it.startActivity<EditActivity>(
                    "FLAG" to flag,
                    "MediaModel" to data
                )
            }
        }

    }

}
