/*
 * Stand-in for the video-effect library's size (library not served here); the export runs
 * Debian's ffmpeg.
 */
package com.marvhong.videoeffect;

/** An output size in pixels. */
public class g_2 {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
