/*
 * Stand-in for the video-effect library's holder of the chosen filter type (library not served
 * here); the export runs Debian's ffmpeg.
 */
package com.marvhong.videoeffect.m;

import com.marvhong.videoeffect.k.b;

/** The single holder of the chosen filter type (NONE until one is chosen). */
public class a {
    private static final a INSTANCE = new a();

    private volatile b type = b.NONE;

    public static a a() {
        return INSTANCE;
    }

    /** The chosen type. */
    public b b() {
        return type;
    }

    /** Chooses the type. */
    public void c(b type) {
        this.type = type;
    }
}
