// Stand-in for NiceVideoPlayer's player view (library not served): a FrameLayout that plays the
// source with a framework VideoView and shows the controller on top of it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_NATIVE = 222;

    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private VideoView videoView;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player type is not used: playback always goes through the framework's media player.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Sets the source: a URL or a file path, with optional request headers.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Plays the source and becomes the current player of NiceVideoPlayerManager.
     */
    public void start() {
        if (videoView == null) {
            videoView = new VideoView(getContext());
            videoView.setMediaController(new MediaController(getContext()));
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
    }

    /**
     * Whether the player is in full screen.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Leaves full screen; returns whether it was in full screen.
     */
    public boolean exitFullScreen() {
        boolean was = fullScreen;
        fullScreen = false;
        return was;
    }

    void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
