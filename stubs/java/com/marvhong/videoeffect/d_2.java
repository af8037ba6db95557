/*
 * Stand-in for the video-effect library's surface callback (library not served here); the
 * export runs Debian's ffmpeg.
 */
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

/** Receives the SurfaceTexture of the preview renderer once its surface exists (main thread). */
public interface d_2 {
    void a(SurfaceTexture surfaceTexture);
}
