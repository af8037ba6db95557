/*
 * Stand-in for the video-effect library's filter (library not served here); the export runs
 * Debian's ffmpeg with the filter of its type.
 */
package com.marvhong.videoeffect.j.z;

import com.marvhong.videoeffect.k.b;

/** A filter: its type. */
public class a {
    private final b type;

    /** The NONE filter. */
    public a() {
        this(b.NONE);
    }

    public a(b type) {
        this.type = type;
    }

    /** The type. */
    public b b() {
        return type;
    }
}
