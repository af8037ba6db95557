/*
 * Stand-in for RxLife's com.rxjava.rxlife.RxLife (not served): toMain(activity) binds an
 * Observable to the activity, whose answer is dropped once the activity is finishing or destroyed.
 */
package com.rxjava.rxlife;

import android.app.Activity;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(Activity activity) {
        return upstream -> new ObservableLife<>(upstream, activity);
    }
}
