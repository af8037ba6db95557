/*
 * Stand-in for the video-effect library's filter types (library not served here); the export
 * runs Debian's ffmpeg with the video filter each type names.
 */
package com.marvhong.videoeffect.k;

import com.marvhong.videoeffect.R;

/** The filter types, each with its name, its icon and its ffmpeg video filter. */
public enum b {
    NONE(R.string.filter_none, R.drawable.filter_none, "null"),
    INVERT(R.string.filter_invert, R.drawable.filter_invert, "negate"),
    SEPIA(R.string.filter_sepia, R.drawable.filter_sepia,
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"),
    BLACKANDWHITE(R.string.filter_blackandwhite, R.drawable.filter_blackandwhite, "hue=s=0,eq=contrast=1.5"),
    TEMPERATURE(R.string.filter_temperature, R.drawable.filter_temperature, "colortemperature=temperature=3000"),
    OVERLAY(R.string.filter_overlay, R.drawable.filter_overlay, "colorbalance=rs=-0.2:bs=0.4:bm=0.3"),
    BARRELBLUR(R.string.filter_barrelblur, R.drawable.filter_barrelblur, "lenscorrection=k1=0.2:k2=0.05,boxblur=2:1"),
    POSTERIZE(R.string.filter_posterize, R.drawable.filter_posterize,
            "lutrgb=r=trunc(val/64)*64:g=trunc(val/64)*64:b=trunc(val/64)*64"),
    CONTRAST(R.string.filter_contrast, R.drawable.filter_contrast, "eq=contrast=1.8"),
    GAMMA(R.string.filter_gamma, R.drawable.filter_gamma, "eq=gamma=1.6"),
    HUE(R.string.filter_hue, R.drawable.filter_hue, "hue=h=90"),
    CROSSPROCESS(R.string.filter_crossprocess, R.drawable.filter_crossprocess, "curves=preset=cross_process"),
    GRAYSCALE(R.string.filter_grayscale, R.drawable.filter_grayscale, "hue=s=0"),
    CGACOLORSPACE(R.string.filter_cgacolorspace, R.drawable.filter_cgacolorspace,
            "lutrgb=r='if(gt(val,127),255,0)':g='if(gt(val,127),255,0)':b='if(gt(val,80),255,0)'");

    final int name;
    final int icon;
    /** The ffmpeg video filter (-vf) of this type. */
    public final String filter;

    b(int name, int icon, String filter) {
        this.name = name;
        this.icon = icon;
        this.filter = filter;
    }
}
