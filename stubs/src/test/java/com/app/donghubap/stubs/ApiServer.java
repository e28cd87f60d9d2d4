/*
 * Stand-in for the app's backend server, which can't be had: a plain HTTP server on 127.0.0.1
 * that keeps its data in memory, loaded from the seed files in stubs/seed/ (one JSON file per
 * area, stored under the file's name without ".json"). Each area's endpoints live in their own
 * class and register their paths here; answers are computed from the store and the request.
 * start() points RetrofitInstance at it through the system property donghubap.api.url.
 */
package com.app.donghubap.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /** Answers one request; the result is written as JSON, or as is when it is a String or Reply. */
    public interface Handler {
        Object handle(ApiRequest request) throws Exception;
    }

    /** A reply with its own HTTP status and content type. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final String PROPERTY = "donghubap.api.url";
    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, JsonElement> STORE = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static HttpServer server;
    private static String url;

    /** Starts the server once (later calls return the running one) and points the app at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", ApiServer::serve);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ContentEndpoints.register();
            UserEndpoints.register();
            FavoriteEndpoints.register();
            PaymentEndpoints.register();
            UpdateEndpoints.register();
            CommentEndpoints.register();
            ChatEndpoints.register();
            reset();
        }
        System.setProperty(PROPERTY, url);
        System.setProperty(UpdateEndpoints.PROPERTY, url + "raw/version-check");
        deviceCallbacks();
        return url;
    }

    /**
     * Retrofit picks where callbacks run when its Platform class loads: on the main looper when
     * java.vm.name is "Dalvik", as on a device. Robolectric's JVM has another name, so Platform is
     * loaded here (once per sandbox) under the device's name, which is then put back.
     */
    private static void deviceCallbacks() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, ApiServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** The base URL, ending in "/", or null before start(). */
    public static String url() {
        return url;
    }

    /** Reloads every seed file into the store and forgets images put since. */
    public static synchronized void reset() {
        STORE.clear();
        IMAGES.clear();
        try {
            File[] seeds = new File(resource("stubs/seed").toURI()).listFiles();
            for (File seed : seeds) {
                String name = seed.getName().replaceFirst("\\.json$", "");
                STORE.put(name, JsonParser.parseString(Files.readString(seed.toPath())));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live store entry for a seed file (e.g. "shows"); changes stay until reset(). */
    public static synchronized JsonElement data(String name) {
        return STORE.get(name);
    }

    /** The live store entry for a seed file holding a JSON array. */
    public static synchronized JsonArray array(String name) {
        return STORE.get(name).getAsJsonArray();
    }

    /** Replaces or adds a store entry. */
    public static synchronized void put(String name, JsonElement value) {
        STORE.put(name, value);
    }

    /** The value as a JSON tree, e.g. a list of cards to put inside a reply object. */
    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }

    /** Answers the path (e.g. "get_senin.php") with the handler. */
    public static synchronized void route(String path, Handler handler) {
        ROUTES.put(path.replaceFirst("^/", ""), handler);
    }

    /** The served address of a stored image path such as "img/cover1.png"; other values as given. */
    public static String link(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : url + path;
    }

    /** Serves the bytes at img/NAME until reset() and returns their address. */
    public static synchronized String putImage(String name, byte[] data) {
        IMAGES.put(name, data);
        return link("img/" + name);
    }

    private static URL resource(String name) {
        return ApiServer.class.getClassLoader().getResource(name);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            ApiRequest request = new ApiRequest(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (ApiServer.class) {
                reply = path.startsWith("img/") ? image(path.substring(4)) : answer(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply answer(ApiRequest request) throws Exception {
        Handler handler = ROUTES.get(request.path);
        if (handler == null) return new Reply(404, "text/plain", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
        Object result = handler.handle(request);
        if (result instanceof Reply) return (Reply) result;
        String text = result instanceof String ? (String) result : GSON.toJson(result);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply image(String name) throws IOException {
        byte[] data = IMAGES.get(name);
        URL stored = resource("stubs/img/" + name);
        if (data == null && stored != null) {
            try (InputStream in = stored.openStream()) {
                data = in.readAllBytes();
            }
        }
        if (data == null) return new Reply(404, "text/plain", new byte[0]);
        return new Reply(200, "image/png", data);
    }
}
