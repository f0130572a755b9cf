/*
 * Stand-in for the SDKs' servers (the mediation API, the ad-serve, event and report APIs, the
 * error-report endpoint): a small HTTP server on loopback. It answers only the routes that a run
 * gives it, from the data that run gives it, records every request it is sent and prints it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class StandInServer implements AutoCloseable {

    /** One request as the server received it (a gzip body is unpacked). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;
        public final Matcher match;

        Request(String method, String path, String query, Map<String, List<String>> headers,
                String body, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.match = match;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return describe("");
        }

        /** As printed: the request line, the headers that the SDKs' interceptors add (those it has), the body. */
        String printed() {
            StringBuilder shown = new StringBuilder();
            for (String name : new String[]{"app-key", "user-id", "Content-Encoding"}) {
                String value = header(name);
                if (value != null) shown.append(shown.length() == 0 ? " [" : ", ").append(name).append(": ").append(value);
            }
            return describe(shown.length() == 0 ? "" : shown + "]");
        }

        private String describe(String headers) {
            return method + " " + path + (query == null ? "" : "?" + query) + headers + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** An answer: status code and JSON (or other) body. */
    public static final class Response {
        public final int code;
        public final String body;
        /** A binary body (an image, a video) and its content type, sent instead of body. */
        public final byte[] bytes;
        public final String type;

        public Response(int code, String body) {
            this(code, body, null, null);
        }

        public Response(int code, byte[] bytes, String type) {
            this(code, "", bytes, type);
        }

        /** A PNG image of the size in one colour (ARGB). */
        public static Response png(int width, int height, int argb) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, argb);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Response(200, out.toByteArray(), "image/png");
        }

        private Response(int code, String body, byte[] bytes, String type) {
            this.code = code;
            this.body = body;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Function<Request, Response> handler;

        Route(String method, Pattern path, Function<Request, Response> handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private volatile boolean printing = true;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in a slash, that settings point the SDK at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers requests whose method and path (a regular expression over the whole path) match. */
    public StandInServer route(String method, String pathRegex, Function<Request, Response> handler) {
        routes.add(0, new Route(method, Pattern.compile(pathRegex), handler));
        return this;
    }

    public StandInServer quiet() {
        printing = false;
        return this;
    }

    public List<Request> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** The requests received on paths that match the regular expression. */
    public List<Request> received(String pathRegex) {
        List<Request> out = new ArrayList<>();
        for (Request r : received) {
            if (r.path.matches(pathRegex)) {
                out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        InputStream in = new ByteArrayInputStream(raw);
        if (encoding != null && encoding.toLowerCase().contains("gzip") && raw.length > 0) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // Any request that no route matches gets this 404, whichever endpoint its path names.
        Response response = new Response(404, "{\"error\":\"no route\"}");
        Request request = null;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (route.method.equalsIgnoreCase(method) && m.matches()) {
                request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, m);
                try {
                    response = route.handler.apply(request);
                } catch (RuntimeException e) {
                    response = new Response(500, "{\"error\":\"" + e + "\"}");
                }
                break;
            }
        }
        if (request == null) {
            request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body, null);
        }
        received.add(request);
        if (printing) {
            System.out.println("[server] " + request.printed() + " -> " + response.code);
        }
        byte[] out = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.type != null ? response.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
