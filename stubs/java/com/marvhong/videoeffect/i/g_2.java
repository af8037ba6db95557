/*
 * Stand-in for the video-effect library's export task (library not served here): runs Debian's
 * ffmpeg with the video filter of the chosen type (see k.b) on a worker thread.
 */
package com.marvhong.videoeffect.i;

import com.marvhong.videoeffect.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import VideoHandle.FfmpegRunner;
import VideoHandle.OnEditorListener;

/** Writes the source through the params' filter, at the params' size, to the output path. */
public class g_2 {

    /** Progress (0..1), done, failed; called on ffmpeg's worker thread. */
    public interface b {
        void a(double progress);

        void b();

        void c(Exception exception);
    }

    private final a params;
    private b listener;
    private FfmpegRunner runner;

    public g_2(a params) {
        this.params = params;
    }

    public void h(b listener) {
        this.listener = listener;
    }

    /** Starts the export. */
    public void i() {
        final String source = params.a;
        String filter = params.d == null ? "null" : params.d.b().filter;
        if (params.i != null && params.i.width > 0 && params.i.height > 0) {
            filter += ",scale=" + params.i.width + ":" + params.i.height;
        }
        List<String> args = new ArrayList<>(Arrays.asList("-i", source, "-map", "0:v", "-map", "0:a?", "-vf", filter));
        args.addAll(FfmpegRunner.mp4Codecs());
        final b l = listener;
        runner = new FfmpegRunner(params.b_3, () -> args, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                l.a(progress);
            }

            @Override
            public void onFailure() {
                l.c(new IOException("ffmpeg could not filter " + source));
            }

            @Override
            public void onSuccess() {
                l.b();
            }
        }).start();
    }

    /** Cancels the export; no callback follows. */
    public void f() {
        if (runner != null) {
            runner.cancel();
        }
    }
}
