/*
 * Lets the user trim a video by time and crop it by region, then exports the result through
 * EpEditor. initViews calls setupVideoPlayer, which wires the range seek bar into cutStart and
 * cutEnd in whole seconds once the player is prepared, and calls setupCropView to read the video's
 * size and rotation and shape the crop view to match inside a square container. When export
 * starts, calculateCropRect turns the crop window's edges into pixel coordinates of the stored,
 * unrotated frame. Those fields and the cut range then go into a single clip-and-crop job. The
 * playback position is kept across pause and resume.
 */
package shi.jia.su.activty

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.cropper.cropwindow.edge.Edge
import com.edmodo.cropper.g.b

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.io.File
import kotlinx.android.synthetic.main.activity_fun_cc.*

import org.jetbrains.anko.startActivity

import shi.jia.su.App
import shi.jia.su.R
import shi.jia.su.util.FileNameUtil
import shi.jia.su.util.TimeFormatter

//切割视频
class CcActivity : BaseFunActivity() {


    /**
     * Playback position in milliseconds, saved by onPause only when the video was playing and used
     * by onResume as the seek target.
     */
    private var savedPosition: Int = 0
    /**
     * Side length in pixels of the square container, set in setupCropView and used to fit the crop
     * view inside it.
     */
    private var containerSize: Int = 0
    /**
     * Stored frame size and rotation in degrees, read from the file's metadata in setupCropView;
     * width and height are the values before rotation.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0
    /**
     * Crop rectangle in pixels of the stored, unrotated frame, written by calculateCropRect and
     * passed to EpVideo.crop in startExport.
     */
    private var cropWidth = 0.toFloat()
    private var cropHeight = 0.toFloat()
    private var cropLeft = 0.toFloat()
    private var cropTop = 0.toFloat()


    /**
     * Scales the crop window's edges from view pixels to pixels of the frame as displayed, then
     * maps them back onto the stored frame's axes. The locals cropLeft and cropTop shadow the
     * fields, so unqualified names below read the scaled display values while this. writes the
     * fields; cropWidth and cropHeight are fields, set before they are read.
     */
    private fun calculateCropRect() {
        val albumWidth: Float
        val albumHeight: Float
        // At 90 or 270 degrees the displayed frame has the stored width and height swapped.
        if (videoRotation == 90 || videoRotation == 270) {
            albumWidth = videoHeight.toFloat()
            albumHeight = videoWidth.toFloat()
        } else {
            albumWidth = videoWidth.toFloat()
            albumHeight = videoHeight.toFloat()
        }
        // 将裁剪框坐标从控件尺寸换算到视频尺寸
        val cropLeft = Edge.LEFT.coordinate * albumWidth / crop_view.width
        val cropRight = Edge.RIGHT.coordinate * albumWidth / crop_view.width
        val cropTop = Edge.TOP.coordinate * albumHeight / crop_view.height
        val cropBottom = Edge.BOTTOM.coordinate * albumHeight / crop_view.height

        when (videoRotation) {
            // Continuing the example: cropLeft 0, cropWidth 960, cropHeight 540, and cropTop 1080
            // - (0 + 540) = 540.
            90 -> {
                this.cropLeft = cropTop
                cropWidth = cropBottom - cropTop
                cropHeight = cropRight - cropLeft
                this.cropTop = videoHeight - (cropLeft + cropHeight)
            }
            // For the same numbers at 270: cropWidth 960, cropHeight 540, cropLeft 1920 - (0 +
            // 960) = 960 and cropTop 0.
            270 -> {
                cropWidth = cropBottom - cropTop
                cropHeight = cropRight - cropLeft
                this.cropLeft = videoWidth - (cropTop + cropWidth)
                this.cropTop = cropLeft
            }
            else -> {
                this.cropLeft = cropLeft
                this.cropTop = cropTop
                cropWidth = cropRight - cropLeft
                cropHeight = cropBottom - cropTop
            }
        }
    }

    private fun setupCropView() {
        recycler_croper.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_croper.adapter = b().apply {
            h(ContextCompat.getColor(this@CcActivity, R.color.colorPrimary))
            i(object : b.a {
                override fun a(model: com.edmodo.cropper.i.a) {
                    crop_view.setFixedAspectRatio(model.e())
                    if (model.e()) {
                        crop_view.setAspectRatio(model.a(), model.b())
                    }
                }
            })
        }


        // The container is a square as wide as the screen minus 20dp.
        fl_container.layoutParams = (fl_container.layoutParams as LinearLayout.LayoutParams).apply {
            width = QMUIDisplayHelper.getScreenWidth(this@CcActivity) - QMUIDisplayHelper.dp2px(this@CcActivity, 20)
            height = width
            this@CcActivity.containerSize = width
        }


        // A missing metadata key throws at !!, and a non-numeric value throws in parseInt, so a
        // file without these keys fails here.
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(videoPath)
        videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
        videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)
        videoRotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!)
        mmr.release()

        crop_view.layoutParams = (crop_view.layoutParams as FrameLayout.LayoutParams).apply {
            //调整显示区域比例与原视频相同
            if (videoRotation == 90 || videoRotation == 270) {
                if (videoWidth < videoHeight) {
                    if (videoHeight >= containerSize) {
                        width = containerSize
                        height = (containerSize / (videoHeight / (videoWidth.toFloat()))).toInt()
                    } else {
                        width = containerSize
                        height = (videoWidth * (containerSize / (videoHeight.toFloat()))).toInt()
                    }
                } else {
                    if (videoWidth >= containerSize) {
                        height = containerSize
                        width = (containerSize / (videoWidth / (videoHeight.toFloat()))).toInt()
                    } else {
                        height = containerSize
                        width = (videoHeight * (containerSize / (videoWidth.toFloat()))).toInt()
                    }

                }
            } else {
                if (videoWidth < videoHeight) {
                    if (videoHeight >= containerSize) {
                        width = (containerSize / (videoHeight / (videoWidth.toFloat()))).toInt()
                        height = containerSize
                    } else {
                        width = (videoWidth * (containerSize / (videoHeight.toFloat()))).toInt()
                        height = containerSize
                    }
                } else {
                    if (videoWidth >= containerSize) {
                        width = containerSize
                        height = (containerSize / (videoWidth / (videoHeight.toFloat()))).toInt()
                    } else {
                        width = containerSize
                        height = (videoHeight * (containerSize / (videoWidth.toFloat()))).toInt()
                    }

                }
            }
        }

        crop_view.setImageBitmap(Bitmap.createBitmap(crop_view.layoutParams.width, crop_view.layoutParams.height, Bitmap.Config.ARGB_8888))
    }

    /**
     * Cut range in whole seconds; it is written only by the seek bar listener, so both values stay
     * 0 until that listener runs.
     */
    private var cutStart = 0
    private var cutEnd = 0

    /**
     * Set after the first onPrepared, so later prepare callbacks neither rewire the seek bar nor
     * reset its range.
     */
    private var prepared = false
    private fun setupVideoPlayer() {
        video_view.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                if (prepared) {
                    return
                }
                video_seek_bar.setSeekBarChangeListener { minValue, maxValue ->
                    tv_time1.text = TimeFormatter.format(minValue.toLong())
                    tv_time2.text = TimeFormatter.format(maxValue.toLong())

                    // Integer division turns milliseconds into whole seconds and drops the
                    // fraction; for example, 12500 ms becomes 12.
                    cutStart = minValue / 1000
                    cutEnd = maxValue / 1000

                    tv_video_cutter_time.text = TimeFormatter.format("裁剪时长：", cutEnd, cutStart)
                }
                // The bar spans the whole duration in milliseconds, with the two handles starting
                // at either end.
                video_seek_bar.setMaxValue(mp.duration)
                video_seek_bar.setLeftProgress(0)
                video_seek_bar.setRightProgress(mp.duration)
                //设置最小时长，单位ms
                video_seek_bar.setProgressMinDiff(0)


                prepared = true
            }
        })
        initVideo(video_view, videoPath)
        // Must run after the views are laid out in the layout and before startExport, which reads the
        // fields set here.
        setupCropView()


    }


    companion object {
        /**
         * Opens CcActivity with the path placed in the intent extras under the key videoPath.
         */
        fun start2(context: Context, path: String) {
            context.startActivity<CcActivity>("videoPath" to path)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_cc
    }

    override fun initViews() {

        initTopBar(topbar)




        // The player and crop view are set up only when isVideoValid returns true; the banner
        // below is loaded either way.
        if (isVideoValid()) {
            setupVideoPlayer()
        }

        loadBanner(fl_cut_video)

    }


    //裁剪
    override fun startExport() {
        super.startExport()
        // The work is posted to the video view's queue, so it runs on the main thread after any
        // pending view work.
        video_view.post {
            if (video_view.isPlaying) {
                video_view.pause()
            }
            showLoadingDialog("正在处理...")
            // The crop rectangle is taken from the crop window as it stands at this moment, just
            // before the job is built.
            calculateCropRect()
            val context = App.getContext()
            // The output keeps the source file name's extension, or takes .mp4 when the name has none.
            val outputPathVideo = "${context.getSaveDir()}/video_${FileNameUtil.createFileName()}.${File(videoPath).extension.ifEmpty { "mp4" }}"
            val clip = EpVideo(videoPath)
            // The clip gets a start and a length in the seconds computed by the seek bar listener;
            // handles at 5 s and 12 s give clip(5, 7).
            clip.clip(cutStart, cutEnd - cutStart)

            clip.crop(cropWidth, cropHeight, cropLeft, cropTop)
            val outputClip = EpEditor.OutputOption(outputPathVideo)

            // createEditorListener receives the same output path that OutputOption writes to.
            EpEditor.exec(clip, outputClip, createEditorListener(outputPathVideo))

        }


    }


    override fun onNavigationClick() {
        goBack()
    }


    override fun onPause() {

        // The position is saved only while playing, so a pause that is already in effect keeps the
        // older saved value.
        if (video_view.isPlaying) {
            savedPosition = video_view.currentPosition
            video_view.pause()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Whenever the video is not playing, playback restarts from savedPosition, which is 0 if
        // onPause never saved one.
        if (!video_view.isPlaying) {
            video_view.seekTo(savedPosition)
            video_view.start()
        }
    }

}
