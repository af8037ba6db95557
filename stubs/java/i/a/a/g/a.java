/*
 * Stand-in for RxJava's observer (shortened name i.a.a.g.a; not served): d(t) gets the answer,
 * then onComplete(); onError(e) gets a failure.
 */
package i.a.a.g;

public abstract class a<T> {

    public abstract void d(T t);

    public abstract void onError(Throwable e);

    public abstract void onComplete();
}
