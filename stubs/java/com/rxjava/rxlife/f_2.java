/*
 * Stand-in for RxLife's life-bound observable (shortened name com.rxjava.rxlife.f_2; not served):
 * a(observer) runs the request on a worker thread and delivers d(t) then onComplete(), or
 * onError(e), on the main thread while the scope's activity lives.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class f_2<T> {

    private final Callable<T> request;
    private final h_2 scope;

    public f_2(Callable<T> request, h_2 scope) {
        this.request = request;
        this.scope = scope;
    }

    public void a(i.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            T result;
            try {
                result = request.call();
            } catch (Throwable e) {
                main.post(() -> {
                    if (scope.isAlive()) {
                        observer.onError(e);
                    }
                });
                return;
            }
            main.post(() -> {
                if (scope.isAlive()) {
                    observer.d(result);
                    observer.onComplete();
                }
            });
        }, "rxhttp-stand-in");
        worker.setDaemon(true);
        worker.start();
    }
}
