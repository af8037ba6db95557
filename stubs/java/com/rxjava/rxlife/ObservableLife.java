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

    ObservableLife(Observable<T> upstream, Activity activity) {
        this.upstream = upstream;
        this.activity = activity;
    }

    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                main.post(() -> {
                    if (isAlive()) {
                        observer.onNext(t);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                main.post(() -> {
                    if (isAlive()) {
                        observer.onError(e);
                    }
                });
            }

            @Override
            public void onComplete() {
                main.post(() -> {
                    if (isAlive()) {
                        observer.onComplete();
                    }
                });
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
