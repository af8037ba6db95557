/*
 * Stand-in for RxLife's life-bound observable com.rxjava.rxlife.ObservableLife (not served):
 * subscribe(observer) subscribes to the Observable and delivers onNext(t), onError(e) and
 * onComplete() on the main thread while the activity lives.
 */
package com.rxjava.rxlife;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    ObservableLife(Observable<T> upstream, Activity activity) {
        this.upstream = upstream;
        this.activity = activity;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                deliver(() -> observer.onNext(t));
            }

            @Override
            public void onError(Throwable e) {
                deliver(() -> observer.onError(e));
            }

            @Override
            public void onComplete() {
                deliver(observer::onComplete);
            }
        });
    }

    /**
     * Runs the call on the main thread, unless the activity no longer takes answers by then.
     */
    private void deliver(Runnable call) {
        // The upstream stays subscribed after the activity ends and only delivery stops, unlike
        // RxLife, which disposes the subscription.
        main.post(() -> {
            if (isAlive()) {
                call.run();
            }
        });
    }

    /**
     * Whether the activity still takes answers.
     */
    private boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
