/*
 * Stand-in for RxLife's scope (shortened name com.rxjava.rxlife.h_2; not served): c(activity)
 * binds a request to the activity, whose answer is dropped once the activity is finishing or
 * destroyed.
 */
package com.rxjava.rxlife;

import android.app.Activity;

public class h_2 {

    private final Activity activity;

    private h_2(Activity activity) {
        this.activity = activity;
    }

    public static h_2 c(Activity activity) {
        return new h_2(activity);
    }

    /**
     * Whether the activity still takes answers.
     */
    public boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
