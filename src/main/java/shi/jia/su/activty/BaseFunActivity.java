package shi.jia.su.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import VideoHandle.OnEditorListener;

import java.io.File;
import java.util.ArrayList;

import shi.jia.su.R;
import shi.jia.su.ad.AdActivity;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.util.FileNameUtil;
import shi.jia.su.util.MediaLoader;

/**
 * Base of the editing screens. It reads the paths from the intent before the layout is set, then,
 * once the layout is set and initData has run, runs the hooks initTopBar, initViews and
 * initListeners once each. The save button of the top bar leads to startExport.
 */
public abstract class BaseFunActivity extends AdActivity {

    /**
     * Each is null when the intent lacks its extra; the isXxxValid checks below guard them.
     */
    protected String videoPath;
    protected ArrayList<String> videoPaths;
    protected String path;
    protected MediaModel mMediaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first, so that a subclass's own initData, which runs inside super.onCreate, finds
        // the paths too.
        videoPath = getIntent().getStringExtra("videoPath");
        videoPaths = getIntent().getStringArrayListExtra("videoPaths");
        path = getIntent().getStringExtra("imagePath");
        super.onCreate(savedInstanceState);
        // The hooks run here rather than from initData, because some screens override initData.
        initTopBar();
        // Run after super.onCreate, so the layout is set and findViewById finds the views.
        initViews();
        initListeners();
    }

    @Override
    protected void initData() {
    }

    protected void initTopBar() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    /**
     * Title from the "title" extra, a back button and a "保存" button.
     */
    protected void initTopBar(QMUITopBarLayout topBar) {
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> onNavigationClick());
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v -> onSaveRequested());
    }

    protected void onNavigationClick() {
        finish();
    }

    protected void goBack() {
        finish();
    }

    /**
     * Two override points: onSaveRequested can check or ask before saving, and onSaveClicked can
     * replace the export.
     */
    protected void onSaveRequested() {
        onSaveClicked();
    }

    protected void onSaveClicked() {
        startExport();
    }

    /**
     * Writes the screen's output; each screen that saves overrides it.
     */
    protected void startExport() {
    }

    protected void resetCheckBox() {
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * True when videoPath names an existing file; otherwise a tip is shown and the screen closes.
     */
    protected boolean isVideoValid() {
        // isFile is false both for a missing path and for a folder.
        if (videoPath == null || !new File(videoPath).isFile()) {
            return closeWithTip("视频有误！");
        }
        return true;
    }

    /**
     * True when videoPaths holds at least two existing files; otherwise a tip is shown and the
     * screen closes.
     */
    protected boolean hasVideoPaths() {
        // Fewer than two paths is treated the same as a missing list.
        if (videoPaths == null || videoPaths.size() < 2) {
            return closeWithTip("视频有误！");
        }
        for (String item : videoPaths) {
            if (item == null || !new File(item).isFile()) {
                return closeWithTip("视频有误！");
            }
        }
        return true;
    }

    /**
     * True when path names an existing file; otherwise a tip is shown and the screen closes.
     */
    protected boolean isPathValid() {
        if (path == null || !new File(path).isFile()) {
            return closeWithTip("图片有误！");
        }
        return true;
    }

    /**
     * finish does not stop the caller, so callers must return on false before they use the path.
     */
    private boolean closeWithTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    protected void initVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * Listener for an export to outputPath. Its callbacks may come on a worker thread, so the
     * work is posted to the UI thread. On success the file is registered with the media store and
     * the screen closes; on failure the partial output is deleted and the screen stays open.
     */
    protected OnEditorListener createEditorListener(String outputPath) {
        return new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // The partial output is removed before the warning, so a failed export leaves
                    // no file behind.
                    FileNameUtil.deleteFile(outputPath);
                    // Some layouts may have no topbar; the window's decor view is then the anchor
                    // of the dialog.
                    View topBar = findViewById(R.id.topbar);
                    showWarningDialog(topBar != null ? topBar : getWindow().getDecorView(), "处理失败，可能格式不支持或已处理过！");
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // The file is registered before the screen closes, so galleries can list it.
                    MediaLoader.refreshMedia(BaseFunActivity.this, outputPath);
                    Toast.makeText(BaseFunActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        };
    }
}
