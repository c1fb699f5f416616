// Stand-in for the egg service's server, which is not rebuilt here: a small HTTP server on
// 127.0.0.1 (the JDK's own) that serves the endpoints ApiService calls. It checks each request's
// token and input, records what it accepts for that token, and answers with the server's
// envelope: {"result": 0} on success, or a non-zero result with the error code in errorMessage.
package eggserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EggServer {
    /** The header the library's NetworkModule sends the saved token in. */
    public static final String TOKEN_HEADER = "X-User-Token";

    /** One accepted request: its path and its JSON body (null for a GET). */
    public static final class Record {
        public final String path;
        public final JsonObject body;

        Record(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, List<Record>> records = new LinkedHashMap<>();

    public EggServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/egg/create", exchange -> handle(exchange, "POST", this::checkCreateEgg));
        server.createContext("/user/unlinked", exchange -> handle(exchange, "POST", this::checkUnlinkedUser));
        server.createContext("/user/unlinked/reissue", exchange -> handle(exchange, "POST", this::checkUnlinkedUser));
        server.createContext("/user/eligibility", exchange -> handle(exchange, "GET", body -> null));
    }

    public EggServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What the server accepted for this token, oldest first. */
    public synchronized List<Record> records(String token) {
        return new ArrayList<>(records.getOrDefault(token, Collections.emptyList()));
    }

    private interface Check {
        /** Returns the error code for a bad body, or null when it is good. */
        String errorFor(JsonObject body);
    }

    private String checkCreateEgg(JsonObject body) {
        if (text(body, "get_path").isEmpty()) return "INVALID_INPUT";
        try {
            return Long.parseLong(text(body, "amount")) > 0 ? null : "INVALID_INPUT";
        } catch (NumberFormatException e) {
            return "INVALID_INPUT";
        }
    }

    private String checkUnlinkedUser(JsonObject body) {
        boolean complete = !text(body, "email").isEmpty() && !text(body, "serviceName").isEmpty()
                && !text(body, "state").isEmpty();
        return complete ? null : "INVALID_INPUT";
    }

    private void handle(HttpExchange exchange, String method, Check check) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals(method) || !path.equals(exchange.getHttpContext().getPath())) {
            answer(exchange, 404, null);
            return;
        }
        JsonObject body = null;
        if (method.equals("POST")) {
            JsonElement parsed = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        String error;
        if (token == null || token.isEmpty()) {
            error = "NOT_EXISTS_USER";
        } else {
            error = body == null ? null : check.errorFor(body);
        }
        if (error == null) {
            synchronized (this) {
                records.computeIfAbsent(token, t -> new ArrayList<>()).add(new Record(path, body));
            }
        }
        answer(exchange, 200, error);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static void answer(HttpExchange exchange, int status, String error) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", error == null ? 0 : 1);
        if (error != null) reply.put("errorMessage", error);
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

}
