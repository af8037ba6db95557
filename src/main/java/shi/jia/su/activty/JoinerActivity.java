/*
 * Lets the user trim two videos with range seek bars and exports them joined into one file.
 * startExport shows a loading dialog and starts a worker thread. That thread reads both videos'
 * sizes and builds the first clip. Each later step runs on the UI thread and starts the next only
 * from the previous step's onSuccess: cut video 1, cut video 2, merge, then save and finish. Every
 * failure callback dismisses the dialog, deletes the intermediate files created so far and shows a
 * Toast. The seek bar listeners and readVideoSizes write the trim bounds (in whole seconds) and
 * the output size to fields, which the export chain reads later.
 */
package shi.jia.su.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import shi.jia.su.App;
import shi.jia.su.R;
import shi.jia.su.util.FileNameUtil;
import shi.jia.su.util.MediaLoader;
import shi.jia.su.util.TimeFormatter;
import shi.jia.su.view.VideoSliceSeekBar;

public final class JoinerActivity extends BaseFunActivity {
    public static final Companion Companion = new Companion();

    /**
     * Created lazily by findViewCached and maps layout ids to views, so the many lookups inside
     * listeners reuse one findViewById result per id.
     */
    private HashMap<Integer, View> viewCache;

    /*
     * 以两个视频中高度较大者的宽高作为拼接后的输出宽高
     * */

    private int startSec1;
    /**
     * Trim bounds of the first video in whole seconds, together with startSec1 above.
     * VideoSeekBar1ChangeListener writes them from millisecond handle positions, and CutVideo1Task
     * reads them on the worker thread. Both hold 0 until that listener runs.
     */
    private int endSec1;

    /**
     * Second video's trim bounds in whole seconds, written by VideoSeekBar2ChangeListener and read
     * by cutSecondVideo.
     */
    private int startSec2;
    private int endSec2;

    /**
     * Written by readVideoSizes at the start of the export and applied to the merge output in
     * mergeVideos, so readVideoSizes has to run before the merge.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Playback positions in milliseconds that onResume seeks to. onPause overwrites one only when
     * that player is playing, so the first onResume seeks both players to 100 ms.
     */
    private int position1 = 100;
    private int position2 = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_joiner;
    }

    @Override
    protected void initViews() {
        initTopBar((QMUITopBarLayout) findViewCached(R.id.topbar));

        // Players and seek bars are wired only when video paths are present; the banner is loaded
        // either way.
        if (hasVideoPaths()) {
            setupPlayers();
        }

        loadBanner((FrameLayout) findViewCached(R.id.container));
    }

    @Override
    protected void startExport() {
        // The dialog shown here is dismissed only by a failure runnable or by
        // MergeSuccessRunnable, so it stays up across all three editor steps.
        showLoadingDialog("正在处理...");

        // video1裁剪
        // video2裁剪
        // 拼接保存

        // video1裁剪
        new Thread(new CutVideo1Task(this)).start();
    }

    /**
     * First step, run on the worker thread: it fixes the output size, builds the trimmed clip of
     * the first path and posts it to the UI thread for encoding.
     */
    private static final class CutVideo1Task implements Runnable {
        final JoinerActivity activity;

        CutVideo1Task(JoinerActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            activity.readVideoSizes();

            App context = App.getContext();
            EpVideo clip;
            // Temporary file for the trimmed first video. CutVideo1FailedRunnable deletes it, or
            // deleteTempFiles does once the chain reaches the second cut.
            String cutVidPath = context.getWorkDir() + "/vid_" + FileNameUtil.createFileName() + ".mp4";

            clip = new EpVideo(activity.videoPaths.get(0));
            // The second argument is end minus start, so startSec1 = 2 and endSec1 = 7 give
            // clip(2, 5).
            clip.clip(activity.startSec1, activity.endSec1 - activity.startSec1);

            // Encoding is started from the UI thread; the runner carries the clip and the output
            // path there.
            activity.runOnUiThread(new CutVideo1Runner(this, clip, cutVidPath));
        }
    }

    private static final class CutVideo1Runner implements Runnable {
        final CutVideo1Task task;
        final EpVideo clip;
        final String cutPath;

        CutVideo1Runner(CutVideo1Task task, EpVideo clip, String cutPath) {
            this.task = task;
            this.clip = clip;
            this.cutPath = cutPath;
        }

        @Override
        public final void run() {
            // The listener holds this runner, and the later runnables reach the activity through
            // runner.task.activity and the file through runner.cutPath.
            EpEditor.exec(
                    clip,
                    new EpEditor.OutputOption(cutPath), new CutVideo1Listener(this));
        }
    }

    /**
     * Receives the editor callbacks for the first cut and re-posts each outcome with
     * runOnUiThread, so the dialog, Toast and next exec run on the UI thread whatever thread calls
     * back.
     */
    private static final class CutVideo1Listener implements OnEditorListener {
        final CutVideo1Runner runner;

        CutVideo1Listener(CutVideo1Runner runner) {
            this.runner = runner;
        }

        @Override
        public void onProgress(float progress) {
            System.out.println("progress: " + progress);
        }

        @Override
        public void onFailure() {
            runner.task.activity.runOnUiThread(new CutVideo1FailedRunnable(this));
        }

        @Override
        public void onSuccess() {
            runner.task.activity.runOnUiThread(new CutVideo1SuccessRunnable(this));
        }
    }

    private static final class CutVideo1SuccessRunnable implements Runnable {
        final CutVideo1Listener listener;

        CutVideo1SuccessRunnable(CutVideo1Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Hands the first cut's path forward; cutSecondVideo passes it on so both temp files
            // can be cleaned up or merged together.
            listener.runner.task.activity.cutSecondVideo(listener.runner.cutPath);
        }
    }

    /**
     * 裁剪video2
     *
     * @param cutPath video1裁剪后的文件路径
     */
    private void cutSecondVideo(String cutPath) {
        // Runs on the UI thread from CutVideo1SuccessRunnable and builds a second temp path in the
        // same work directory.
        App context = App.getContext();
        String cutVidPath2 = context.getWorkDir() + "/vid_" + FileNameUtil.createFileName() + ".mp4";

        EpVideo clip2 = new EpVideo(videoPaths.get(1));
        // Same rule as the first clip: start second, then end minus start, from the second seek
        // bar's bounds.
        clip2.clip(startSec2, endSec2 - startSec2);
        // CutVideo2Listener carries both temp paths, so its failure path can delete them and its
        // success path can merge them.
        EpEditor.exec(
                clip2,
                new EpEditor.OutputOption(cutVidPath2), new CutVideo2Listener(this, cutPath, cutVidPath2));
    }

    /**
     * When the first cut fails, the second temp path has not been built yet, so only cutPath is
     * deleted.
     */
    private static final class CutVideo1FailedRunnable implements Runnable {
        final CutVideo1Listener listener;

        CutVideo1FailedRunnable(CutVideo1Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            listener.runner.task.activity.dismissLoadingDialog();
            FileNameUtil.deleteFile(listener.runner.cutPath);
            Toast.makeText(listener.runner.task.activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes both trimmed intermediates; called when the second cut or the merge fails and after
     * a successful merge, never on the merged file.
     */
    private void deleteTempFiles(String cutPath, String cutVidPath2) {
        FileNameUtil.deleteFile(cutPath);
        FileNameUtil.deleteFile(cutVidPath2);
    }

    /**
     * Runs from CutVideo1Task on the worker thread and reads both inputs with one retriever by
     * switching its data source.
     */
    private void readVideoSizes() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPaths.get(0));
        String widthStr1 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr1 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // checkNotNull throws when a size key is absent, and parseInt throws on non-numeric text;
        // either exception propagates out of CutVideo1Task.run.
        Intrinsics.checkNotNull(widthStr1);
        Intrinsics.checkNotNull(heightStr1);
        int wVid1 = Integer.parseInt(widthStr1);
        int hVid1 = Integer.parseInt(heightStr1);

        mediaMetadataRetriever.setDataSource(videoPaths.get(1));
        String widthStr2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Intrinsics.checkNotNull(widthStr2);
        Intrinsics.checkNotNull(heightStr2);
        int wVid2 = Integer.parseInt(widthStr2);
        int hVid2 = Integer.parseInt(heightStr2);
        // release is declared to throw IOException here; the exception is only logged and the
        // sizes already read are still used.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("w1=" + wVid1 + ", h1=" + hVid1);
        System.out.println("w2=" + wVid2 + ", h2=" + hVid2);

        // Strict comparison, so on equal heights the second video's size is used. Example:
        // 1920x1080 and 1280x720 give 1920x1080, while two 1080-high videos take the second one's
        // width.
        if (hVid1 > hVid2) {
            outputWidth = wVid1;
            outputHeight = hVid1;
        } else {
            outputWidth = wVid2;
            outputHeight = hVid2;
        }
    }

    private void setupPlayers() {
        setupVideo1Player();
        setupVideo2Player();
    }

    /**
     * Unlike video 2, video 1 gets no completion listener, so it stops at its end instead of
     * looping.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupVideo1Player() {
        ((VideoView) findViewCached(R.id.video_view1)).setOnPreparedListener(new VideoView1PreparedListener());

        ((VideoView) findViewCached(R.id.video_view1)).setVideoPath(videoPaths.get(0));

        ((VideoView) findViewCached(R.id.video_view1)).setOnTouchListener(new VideoView1TouchListener());

        ((QMUIAlphaImageButton) findViewCached(R.id.ib_play1)).setOnClickListener((new VideoView1BtnClickListener()));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupVideo2Player() {
        ((VideoView) findViewCached(R.id.video_view2)).setVideoPath(videoPaths.get(1));
        ((VideoView) findViewCached(R.id.video_view2)).setOnPreparedListener(new VideoView2PreparedListener());

        ((VideoView) findViewCached(R.id.video_view2)).setOnCompletionListener(new VideoView2CompletionListener());

        ((VideoView) findViewCached(R.id.video_view2)).setOnTouchListener(new VideoView2TouchListener());

        ((QMUIAlphaImageButton) findViewCached(R.id.ib_play2)).setOnClickListener(new VideoView2BtnClickListener());
    }

    /**
     * Once the duration is known, the first seek bar spans 0 to duration in milliseconds, with
     * both handles at the ends and no minimum gap between them.
     */
    private final class VideoView1PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar1)).setSeekBarChangeListener(new VideoSeekBar1ChangeListener());

            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar1)).setMaxValue(mediaPlayer.getDuration());
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar1)).setLeftProgress(0);
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar1)).setRightProgress(mediaPlayer.getDuration());
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar1)).setProgressMinDiff(0);

        }

        private final class VideoSeekBar1ChangeListener implements VideoSliceSeekBar.SeekBarChangeListener {

            @Override
            public final void onSeekBarValueChanged(int left, int right) {
                ((TextView) findViewCached(R.id.tv_time1_1)).setText(TimeFormatter.format(left));
                ((TextView) findViewCached(R.id.tv_time2_1)).setText(TimeFormatter.format(right));

                // Integer division truncates milliseconds to whole seconds: left 2500 and right
                // 7999 give startSec1 2 and endSec1 7.
                startSec1 = left / 1000;
                endSec1 = right / 1000;
                ((TextView) findViewCached(R.id.tv_video_cutter_time1)).setText(TimeFormatter.format("裁剪时长：", endSec1, startSec1));
            }
        }
    }

    private final class VideoView1TouchListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Returning false below leaves the touch unconsumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap pauses only a playing video and shows its play button; a tap on a paused
                // video does nothing, so playback restarts only through the button.
                if (((VideoView) findViewCached(R.id.video_view1)).isPlaying()) {
                    ((VideoView) findViewCached(R.id.video_view1)).pause();
                    ((QMUIAlphaImageButton) findViewCached(R.id.ib_play1)).setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    }

    private final class VideoView1BtnClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Pauses video 2 first, so starting one player stops the other, then hides this button
            // and starts video 1.
            if (((VideoView) findViewCached(R.id.video_view2)).isPlaying()) {
                ((VideoView) findViewCached(R.id.video_view2)).pause();
                ((QMUIAlphaImageButton) findViewCached(R.id.ib_play2)).setVisibility(View.VISIBLE);
            }
            ((QMUIAlphaImageButton) findViewCached(R.id.ib_play1)).setVisibility(View.GONE);
            ((VideoView) findViewCached(R.id.video_view1)).start();
        }
    }

    /**
     * Same range setup as VideoView1PreparedListener, applied to the second seek bar and its
     * labels.
     */
    private final class VideoView2PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar2)).setSeekBarChangeListener(new VideoSeekBar2ChangeListener());

            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar2)).setMaxValue(mediaPlayer.getDuration());
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar2)).setLeftProgress(0);
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar2)).setRightProgress(mediaPlayer.getDuration());
            ((VideoSliceSeekBar) findViewCached(R.id.video_seek_bar2)).setProgressMinDiff(0);
        }

        private final class VideoSeekBar2ChangeListener implements VideoSliceSeekBar.SeekBarChangeListener {

            @Override
            public final void onSeekBarValueChanged(int left, int right) {
                ((TextView) findViewCached(R.id.tv_time1_2)).setText(TimeFormatter.format(left));
                ((TextView) findViewCached(R.id.tv_time2_2)).setText(TimeFormatter.format(right));

                // Same truncation to whole seconds; these are the bounds cutSecondVideo trims
                // with.
                startSec2 = left / 1000;
                endSec2 = right / 1000;
                ((TextView) findViewCached(R.id.tv_video_cutter_time2)).setText(TimeFormatter.format("裁剪时长：", endSec2, startSec2));
            }
        }
    }

    private final class VideoView2CompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * Video 2 loops: on completion it rewinds to 0 and plays again, and its play button stays
         * hidden.
         */
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            ((VideoView) findViewCached(R.id.video_view2)).seekTo(0);
            ((VideoView) findViewCached(R.id.video_view2)).start();
        }
    }

    private final class VideoView2TouchListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (((VideoView) findViewCached(R.id.video_view2)).isPlaying()) {
                    ((VideoView) findViewCached(R.id.video_view2)).pause();
                    ((QMUIAlphaImageButton) findViewCached(R.id.ib_play2)).setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    }

    private final class VideoView2BtnClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Mirror of VideoView1BtnClickListener: it pauses video 1 before starting video 2.
            if (((VideoView) findViewCached(R.id.video_view1)).isPlaying()) {
                ((VideoView) findViewCached(R.id.video_view1)).pause();
                ((QMUIAlphaImageButton) findViewCached(R.id.ib_play1)).setVisibility(View.VISIBLE);
            }
            ((VideoView) findViewCached(R.id.video_view2)).start();
            ((QMUIAlphaImageButton) findViewCached(R.id.ib_play2)).setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the second cut; like CutVideo1Listener, it hands each outcome to the UI
     * thread.
     */
    public static final class CutVideo2Listener implements OnEditorListener {
        final JoinerActivity activity;
        final String cutPath;
        final String cutVidPath2;

        CutVideo2Listener(JoinerActivity activity, String cutPath, String cutVidPath2) {
            this.activity = activity;
            this.cutPath = cutPath;
            this.cutVidPath2 = cutVidPath2;
        }

        @Override
        public void onProgress(float progress) {
            System.out.println("progress: " + progress);
        }

        @Override
        public void onFailure() {
            activity.runOnUiThread(new CutVideo2FailedRunnable(this));
        }

        @Override
        public void onSuccess() {
            activity.runOnUiThread(new CutVideo2SuccessRunnable(this));
        }
    }

    private static final class CutVideo2SuccessRunnable implements Runnable {
        final CutVideo2Listener listener;

        CutVideo2SuccessRunnable(CutVideo2Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Both cuts exist now, so the merge starts from the UI thread with their paths in
            // order.
            listener.activity.mergeVideos(listener.cutPath, listener.cutVidPath2);
        }
    }

    private static final class CutVideo2FailedRunnable implements Runnable {
        final CutVideo2Listener listener;

        CutVideo2FailedRunnable(CutVideo2Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            listener.activity.dismissLoadingDialog();
            // Both temp paths are removed because the first cut already succeeded before this
            // failure.
            listener.activity.deleteTempFiles(listener.cutPath, listener.cutVidPath2);
            Toast.makeText(listener.activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 合并两个视频并保存
     *
     * @param cutPath     video1裁剪后的文件路径
     * @param cutVidPath2 video2裁剪后的文件路径
     */
    private void mergeVideos(String cutPath, String cutVidPath2) {
        App context = App.getContext();
        String mergedPath = context.getWorkDir() + "/vid_" + FileNameUtil.createFileName() + ".mp4";
        // List order sets the joined order: the first video's cut plays before the second's.
        ArrayList<EpVideo> clips = new ArrayList<EpVideo>();
        clips.add(new EpVideo(cutPath));
        clips.add(new EpVideo(cutVidPath2));
        EpEditor.OutputOption outputSpec = new EpEditor.OutputOption(mergedPath);
        // The size chosen by readVideoSizes at the start of the export becomes the merged video's
        // size.
        outputSpec.setWidth(outputWidth);
        outputSpec.setHeight(outputHeight);
        // MergeListener keeps the two temp paths for cleanup and mergedPath for saving.
        EpEditor.merge(
                clips,
                outputSpec, new MergeListener(this, cutPath, cutVidPath2, mergedPath));
    }

    /**
     * Final step's callbacks, re-posted to the UI thread like the two cut listeners.
     */
    public static final class MergeListener implements OnEditorListener {
        final JoinerActivity activity;
        final String cutPath;
        final String cutVidPath2;
        final String mergedPath;

        MergeListener(JoinerActivity activity, String cutPath, String cutVidPath2, String mergedPath) {
            this.activity = activity;
            this.cutPath = cutPath;
            this.cutVidPath2 = cutVidPath2;
            this.mergedPath = mergedPath;
        }

        @Override
        public void onProgress(float progress) {
            System.out.println("progress: " + progress);
        }

        @Override
        public void onFailure() {
            activity.runOnUiThread(new MergeFailedRunnable(this));
        }

        @Override
        public void onSuccess() {
            activity.runOnUiThread(new MergeSuccessRunnable(this));
        }
    }

    private static final class MergeFailedRunnable implements Runnable {
        final MergeListener listener;

        MergeFailedRunnable(MergeListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            listener.activity.dismissLoadingDialog();
            // Merge failure cleans up both trimmed intermediates before the Toast.
            listener.activity.deleteTempFiles(listener.cutPath, listener.cutVidPath2);
            Toast.makeText(listener.activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
        }
    }

    private static final class MergeSuccessRunnable implements Runnable {
        final MergeListener listener;

        MergeSuccessRunnable(MergeListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // After a successful merge the cuts are deleted, the merged file goes to
            // MediaLoader.saveVideo, and the activity closes.
            listener.activity.dismissLoadingDialog();
            listener.activity.deleteTempFiles(listener.cutPath, listener.cutVidPath2);
            MediaLoader.saveVideo(listener.activity, listener.mergedPath);
            Toast.makeText(listener.activity.context, "保存成功~", Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        }
    }

    /**
     * Checks viewCache before findViewById. A null result is stored, but a stored null looks like
     * a miss, so the next call searches again.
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

    @Override
    protected void onPause() {
        // Stores each playing video's position and pauses it, showing its play button again,
        // before the base onPause runs.
        if (((VideoView) findViewCached(R.id.video_view1)).isPlaying()) {
            position1 = ((VideoView) findViewCached(R.id.video_view1)).getCurrentPosition();
            ((VideoView) findViewCached(R.id.video_view1)).pause();
            ((QMUIAlphaImageButton) findViewCached(R.id.ib_play1)).setVisibility(View.VISIBLE);
        }
        if (((VideoView) findViewCached(R.id.video_view2)).isPlaying()) {
            position2 = ((VideoView) findViewCached(R.id.video_view2)).getCurrentPosition();
            ((VideoView) findViewCached(R.id.video_view2)).pause();
            ((QMUIAlphaImageButton) findViewCached(R.id.ib_play2)).setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // seekTo only moves the playhead and does not start playback; the user resumes with the
        // play buttons.
        super.onResume();
        ((VideoView) findViewCached(R.id.video_view1)).seekTo(position1);
        ((VideoView) findViewCached(R.id.video_view2)).seekTo(position2);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Starts JoinerActivity through Anko with the path list under the key videoPaths and the
         * title under the key title.
         */
        public final void start3(Context context, ArrayList<String> paths, String title) {
            AnkoInternals.internalStartActivity(context, JoinerActivity.class, new Pair[]{TuplesKt.to("videoPaths", paths), TuplesKt.to("title", title)});
        }

    }
}
