/*
 * Stand-in for the ad SDK's constants (ad service, not served): download types and the download
 * interaction type.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int DOWNLOAD_TYPE_NO_POPUP = 0;
    public static final int DOWNLOAD_TYPE_POPUP = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
