/*
 * Stand-in for Umeng's analytics agent (analytics service, not served): page collection does
 * nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
