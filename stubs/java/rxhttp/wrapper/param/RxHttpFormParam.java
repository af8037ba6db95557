/*
 * Stand-in for RxHttp's form POST request rxhttp.wrapper.param.RxHttpFormParam (the generated
 * library is not served): RxHttp.postForm(path) makes the request, add(key, value) adds a form field.
 */
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String path) {
        super(path);
    }

    public RxHttpFormParam add(String key, Object value) {
        addField(key, value);
        return this;
    }
}
