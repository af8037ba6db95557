/*
 * Stand-in for the app's config server (the remote service at ApiConfig.baseUrl): a small HTTP
 * server on 127.0.0.1 that answers POST <any prefix>/api/queryConfigByKey with the entry of the
 * form field "key" from a JSON object of entries keyed by key (see stubs/config.json), and
 * {"code":0,...} for a key it does not hold. Point the app at it with the JVM system property
 * "shi.jia.su.baseUrl" set to the base URL that start returns.
 */
package shi.jia.su.start;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    private static final String UNKNOWN_KEY = "{\"code\":0,\"msg\":\"unknown key\",\"obj\":null,\"closeAd\":0,\"vacation\":0}";

    private HttpServer server;
    private JsonObject entries;

    /**
     * Starts the server with the entries of the JSON file on the given port (0 for any free one)
     * and returns its base URL, "http://127.0.0.1:<port>/m/".
     */
    public String start(File json, int port) throws IOException {
        return start(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), port);
    }

    /**
     * Starts the server with the entries of the JSON text on the given port (0 for any free one)
     * and returns its base URL, "http://127.0.0.1:<port>/m/".
     */
    public String start(String json, int port) throws IOException {
        entries = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/api/queryConfigByKey")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String key = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "key");
            JsonElement entry = key == null ? null : entries.get(key);
            byte[] body = (entry == null ? UNKNOWN_KEY : entry.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The value of the named field of a form body (application/x-www-form-urlencoded), or null.
     */
    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
