/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on a loopback
 * port: every request goes to "/" with its route in the parameter r (as the app's API does), and
 * each route computes its answer from the data file stubs/apiserver/data.json (filtering,
 * ordering and paging as the request asks). Pictures are the plain image files in
 * stubs/apiserver/img, served under /img/.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ApiServer {

    /** A route's answer: the object sent back as JSON. */
    public interface Route extends Function<Request, Object> {
    }

    /** The parameters of one request (query and form body), and the server's own URL. */
    public static class Request {
        final Map<String, String> params;
        final String baseUrl;

        Request(Map<String, String> params, String baseUrl) {
            this.params = params;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int orElse) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return orElse;
            }
        }
    }

    private static final File HOME = new File(System.getProperty("apiserver.home", "stubs/apiserver"));

    private final HttpServer http;
    final Map<String, Route> routes = new HashMap<>();
    /** What the routes read and write: the data file, loaded once per server. */
    final JsonObject data;

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // each part of the app registers the routes it calls
        RankRoutes.register(this);
        HalfFareRoutes.register(this);
        DdqRoutes.register(this);
        NineRoutes.register(this);
        CategoryRoutes.register(this);
        HomeRoutes.register(this);
        UserRoutes.register(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String name, Route route) {
        routes.put(name, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        File image = new File(HOME, path.substring(1));
        if (path.startsWith("/img/") && image.isFile()) {
            body = Files.readAllBytes(image.toPath());
            type = "image/png";
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(parse(new String(readAll(in), StandardCharsets.UTF_8)));
            }
            Route route = routes.get(params.get("r"));
            Object answer;
            if (route == null) {
                status = 404;
                answer = error(404, "no route " + params.get("r"));
            } else {
                synchronized (data) {
                    answer = route.apply(new Request(params, url()));
                }
            }
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new ConcurrentHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    // ---- helpers for the routes ----

    /** The usual answer: code 0 and the data. */
    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** The goods with this id, its picture given as a full URL of this server; null if there is none. */
    JsonObject goods(String id, Request request) {
        for (JsonElement goods : array("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject copy = goods.getAsJsonObject().deepCopy();
                copy.addProperty("image", request.baseUrl + copy.get("image").getAsString());
                return copy;
            }
        }
        return null;
    }

    /** The goods with these ids, in this order. */
    JsonArray goodsList(JsonArray ids, Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject goods = goods(id.getAsString(), request);
            if (goods != null) {
                list.add(goods);
            }
        }
        return list;
    }

    /** Page page (from 1) of size items. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    /** The list ordered by a number field, descending or ascending. */
    static JsonArray sortBy(JsonArray list, String field, boolean descending) {
        Comparator<JsonElement> order = Comparator.comparingDouble(e -> e.getAsJsonObject().get(field).getAsDouble());
        JsonArray sorted = new JsonArray();
        list.asList().stream().sorted(descending ? order.reversed() : order).forEach(sorted::add);
        return sorted;
    }
}
