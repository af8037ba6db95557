/*
 * Stand-in for RxHttp's form POST request (shortened name m.f.i.p; the generated library is not
 * served): n(path) makes the request, d(key, value) adds a form field.
 */
package m.f.i;

public class p extends r {

    private p(String path) {
        super(path);
    }

    public static p n(String path) {
        return new p(path);
    }

    public p d(String key, Object value) {
        addField(key, value);
        return this;
    }
}
