/*
 * Stand-in for the video-effect library's filter lookup (library not served here); the export
 * runs Debian's ffmpeg.
 */
package com.marvhong.videoeffect.k;

/** Names, icons and the chosen filter. */
public class a {
    /** The string resource of the type's name. */
    public static int a(b type) {
        return type.name;
    }

    /** The drawable resource of the type's icon. */
    public static int b(b type) {
        return type.icon;
    }

    /** A filter of the type chosen last (m.a). */
    public static com.marvhong.videoeffect.j.z.a c() {
        return new com.marvhong.videoeffect.j.z.a(com.marvhong.videoeffect.m.a.a().b());
    }
}
