/*
 * Screen that plays one video and saves it as a GIF. launch passes the path and title as extras,
 * which BaseFunActivity reads before the layout is set. initViews builds the top bar, whose save
 * button leads to startExport; that pauses playback and hands the file to EpEditor with the shared
 * editor listener. onPause and onResume keep the playback position across pauses.
 */
package shi.jia.su.activty;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import shi.jia.su.App;
import shi.jia.su.R;
import shi.jia.su.util.FileNameUtil;

/**
 * Plays the chosen video and saves it as a GIF in the save folder.
 */
public final class ToGifActivity extends BaseFunActivity {

    /**
     * Playback position in milliseconds, saved by onPause. It stays 0 until the first pause, so an
     * early onResume seeks to the start.
     */
    private int resumePosition = 0;

    public static void launch(Context context, String path, String title) {
        AnkoInternals.internalStartActivity(context, ToGifActivity.class,
                new Pair[]{TuplesKt.to("videoPath", path), TuplesKt.to("title", title)});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_to_gif;
    }

    @Override
    protected void initViews() {
        initTopBar((QMUITopBarLayout) findViewById(R.id.topbar));
        if (isVideoValid()) {
            initVideo((VideoView) findViewById(R.id.videoView), videoPath);
        }
        // Runs even after isVideoValid has failed and called finish.
        loadBanner((FrameLayout) findViewById(R.id.bannerView));
    }

    @Override
    protected void startExport() {
        VideoView videoView = findViewById(R.id.videoView);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        showLoadingDialog("正在处理...");
        // FileNameUtil adds a counter, so each call gets its own path, shaped like
        // gif_<time>_<n>.gif. The same path goes to the listener, so a failure deletes only this
        // partial file.
        String outputPath = App.getContext().getSaveDir() + "/gif_" + FileNameUtil.createFileName() + ".gif";
        EpEditor.exec(new EpVideo(videoPath), new EpEditor.OutputOption(outputPath), createEditorListener(outputPath));
    }

    @Override
    protected void onPause() {
        VideoView videoView = findViewById(R.id.videoView);
        if (videoView.isPlaying()) {
            // Saved only while playing, so onResume goes back to where playback stopped.
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoView videoView = findViewById(R.id.videoView);
        // A video that is already playing is left alone; otherwise it seeks to the saved position
        // and restarts.
        if (!videoView.isPlaying()) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }
}
