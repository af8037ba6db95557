/*
 * Stand-in for RxHttp's request rxhttp.wrapper.param.RxHttp (the generated library is not served):
 * a form request to a path under the base URL, whose answer asClass(type) reads as that class,
 * as an RxJava Observable that POSTs on an io thread when subscribed.
 * The base URL is the JVM system property "shi.jia.su.baseUrl", default ApiConfig.baseUrl.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shi.jia.su.entity.ApiConfig;

public abstract class RxHttp {

    private final String path;
    private final List<String[]> fields = new ArrayList<>();

    protected RxHttp(String path) {
        this.path = path;
    }

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    protected void addField(String key, Object value) {
        fields.add(new String[]{key, String.valueOf(value)});
    }

    /**
     * The answer of this request read as the given class.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(send(), type))
                .subscribeOn(Schedulers.io());
    }

    /**
     * POSTs the form fields (application/x-www-form-urlencoded) and returns the answer's body.
     */
    private String send() throws IOException {
        // Base URL comes from a system property at each send, not from RxHttp's configured domain.
        String baseUrl = System.getProperty("shi.jia.su.baseUrl", ApiConfig.baseUrl);
        StringBuilder form = new StringBuilder();
        for (String[] field : fields) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(field[1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Only 200 passes here; RxHttp accepts any 2xx answer.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + baseUrl + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
