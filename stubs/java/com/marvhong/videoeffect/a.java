/*
 * Stand-in for the video-effect library's export parameters (library not served here); the
 * export runs Debian's ffmpeg (see i.g_2).
 */
package com.marvhong.videoeffect;

/** Parameters of a filter export. */
public class a {
    /** Source path. */
    public String a;
    /** Output path. */
    public String b_3;
    /** The filter. */
    public com.marvhong.videoeffect.j.z.a d;
    /** Output size. */
    public g_2 i;
    /** Rotation in degrees. */
    public int g;
    /** Duration in microseconds. */
    public long o;
    /** Whether the source has audio. */
    public boolean p;
}
