/*
 * Plays the chosen video and lets the user pick a playback speed on a seek bar, then writes a
 * re-timed copy. setupPlayer starts the player through BaseFunActivity's initVideo and puts the
 * seek bar at 50, meaning unchanged. startExport rounds the seek bar value, maps it to a factor
 * and runs EpEditor.changePTS into the app's save folder. onPause and onResume keep the playback
 * position across pauses through resumePosition.
 */
package shi.jia.su.activty

import android.content.Context
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.VideoView
import com.jaygoo.widget.RangeSeekBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import VideoHandle.EpEditor
import java.io.File
import org.jetbrains.anko.internals.AnkoInternals
import shi.jia.su.App
import shi.jia.su.R
import shi.jia.su.util.FileNameUtil

class SlowFastActivity : BaseFunActivity() {

    /**
     * Starts at 0, so the first onResume seeks to the beginning.
     */
    private var resumePosition = 0

    private fun setupPlayer() {
        initVideo(findViewById<VideoView>(R.id.videoView), videoPath)
        findViewById<RangeSeekBar>(R.id.rangeSeekBar).setProgress(50f)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_slow_fast
    }

    override fun initViews() {
        initTopBar(findViewById<QMUITopBarLayout>(R.id.topbar))
        // The player and seek bar are set up only when isVideoValid passes. The top bar and banner
        // are set up in either case.
        if (isVideoValid()) {
            setupPlayer()
        }
        loadBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    override fun startExport() {
        val seekBar = findViewById<RangeSeekBar>(R.id.rangeSeekBar)
        // Adding 0.5 before toInt rounds to the nearest whole number; for example, 16.7 gives 17.2
        // and then step 17.
        val progress = seekBar.leftSeekBar.progress + 0.5
        val step = progress.toInt()
        System.out.println("doSave: progress=$step")
        // 50 is the starting position from setupPlayer, so exporting without moving the bar only
        // shows a toast and writes no file.
        if (step == 50) {
            Toast.makeText(this, "未修改，无需保存！", Toast.LENGTH_SHORT).show()
            return
        }
        // Playback is paused before the loading dialog so the video does not keep playing while
        // the file is processed.
        if (findViewById<VideoView>(R.id.videoView).isPlaying()) {
            findViewById<VideoView>(R.id.videoView).pause()
        }
        showLoadingDialog("正在处理...")
        // The output keeps the source file name's extension, or takes .mp4 when the name has none.
        val outputPath = App.getContext().getSaveDir() + "/video_" + FileNameUtil.createFileName() + "." +
            File(videoPath).extension.ifEmpty { "mp4" }
        // Seek bar position (50 = unchanged) maps to a setpts factor
        val ratio = when (step) {
            // Exact matches only. A step of 17 gives 0.3334f, and any rounded value not listed,
            // including values between the marks, falls to 4f.
            0 -> 0.25f
            17 -> 0.3334f
            33 -> 0.5f
            67 -> 2f
            83 -> 3f
            else -> {
                4f
            }
        }
        System.out.println("doSave: setpts=$ratio")
        // The same outputPath is given to the listener from createEditorListener. Every channel is
        // re-timed, because of EpEditor.PTS.ALL.
        EpEditor.changePTS(
            videoPath,
            outputPath,
            ratio,
            EpEditor.PTS.ALL,
            createEditorListener(outputPath)
        )
    }

    override fun onPause() {
        // The position is saved whether playing or paused, so onResume seeks back to where
        // playback stopped.
        resumePosition = findViewById<VideoView>(R.id.videoView).currentPosition
        if (findViewById<VideoView>(R.id.videoView).isPlaying) {
            findViewById<VideoView>(R.id.videoView).pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!findViewById<VideoView>(R.id.videoView).isPlaying()) {
            findViewById<VideoView>(R.id.videoView).seekTo(resumePosition)
            // Playback restarts only when the player is stopped, at the position saved in onPause.
            findViewById<VideoView>(R.id.videoView).start()
        }
    }

    companion object SlowFastLauncher {

        /**
         * No null check here, unlike PickerVideoActivity's launcher. videoPath and title become
         * the extras this screen is opened with.
         */
        fun launch(context: Context, videoPath: String, title: String) {
            AnkoInternals.internalStartActivity(
                context,
                SlowFastActivity::class.java,
                arrayOf(
                    "videoPath" to videoPath,
                    "title" to title
                )
            )
        }
    }
}
