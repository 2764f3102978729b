// HTTP plumbing shared by the stand-ins for the app's API and chat servers (routing, JSON replies,
// query and multipart parsing), for tests and the start command; not the real service.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** A handler for one route. */
    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Thrown by handlers to answer with an error status and a JSON body of {code, message|error}. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        Failure(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    /** One incoming request. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final byte[] body;
        String[] params = new String[0];

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        String param(int index) {
            return decode(params[index]);
        }

        int intParam(int index) {
            try {
                return Integer.parseInt(params[index]);
            } catch (NumberFormatException e) {
                throw new Failure(404, 4, "not found");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token of an "Authorization: Bearer TOKEN" header, or null. */
        String bearerToken() {
            String value = header("Authorization");
            if (value == null) {
                return null;
            }
            value = value.trim();
            if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
                String token = value.substring(7).trim();
                return token.isEmpty() ? null : token;
            }
            return null;
        }

        String text(String name) {
            String value = query.get(name);
            if (value == null || value.isEmpty() || value.equals("null")) {
                return null;
            }
            return value;
        }

        Integer integer(String name) {
            String value = text(name);
            if (value == null) {
                return null;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        Double decimal(String name) {
            String value = text(name);
            if (value == null) {
                return null;
            }
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        JsonObject json() {
            if (body.length == 0) {
                return new JsonObject();
            }
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // falls through to the failure below
            }
            throw new Failure(400, 1, "body is not a JSON object");
        }

        String contentType() {
            String value = header("Content-Type");
            return value == null ? "" : value;
        }
    }

    /** A reply: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonObject object) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(object).getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(JsonObject object) {
            return json(200, object);
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A loopback HTTP server that hands each request to the first route whose method and path match. */
    static final class Server {
        private final String name;
        private final String errorKey;
        private final List<Route> routes = new ArrayList<>();
        private HttpServer server;
        private ExecutorService executor;

        /**
         * @param name     used in log lines, e.g. "api stand-in"
         * @param errorKey the JSON key of the error text in error replies: "message" or "error"
         */
        private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
        /** The Authorization header of each request in requests ("" when it had none). */
        private final List<String> authorizations = Collections.synchronizedList(new ArrayList<>());

        Server(String name, String errorKey) {
            this.name = name;
            this.errorKey = errorKey;
        }

        /** Adds a route; in the path, {} stands for one path segment, passed to the handler as a param. */
        void route(String method, String path, Handler handler) {
            String regex = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q");
            routes.add(new Route(method, Pattern.compile(regex + "/?"), handler));
        }

        void start(String host, int port) throws IOException {
            InetAddress address = InetAddress.getByName(host);
            server = HttpServer.create(new InetSocketAddress(address, port), 0);
            executor = Executors.newFixedThreadPool(8, runnable -> {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.createContext("/", this::serve);
            server.start();
        }

        void stop() {
            if (server != null) {
                server.stop(0);
                server = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                try {
                    executor.awaitTermination(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                executor = null;
            }
        }

        int port() {
            return server == null ? -1 : server.getAddress().getPort();
        }

        /** "METHOD /path?query" of each request since the last clear, oldest first. */
        List<String> requests() {
            synchronized (requests) {
                return new ArrayList<>(requests);
            }
        }

        /** The Authorization header of each request in requests(), in the same order; "" for none. */
        List<String> authorizations() {
            synchronized (requests) {
                return new ArrayList<>(authorizations);
            }
        }

        void clearRequests() {
            synchronized (requests) {
                requests.clear();
                authorizations.clear();
            }
        }

        private void serve(HttpExchange exchange) throws IOException {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                authorizations.add(authorization == null ? "" : authorization);
            }
            Reply reply;
            try {
                Call call = new Call(exchange, readAll(exchange.getRequestBody()));
                reply = dispatch(call);
            } catch (Failure failure) {
                reply = error(failure.status, failure.code, failure.getMessage());
            } catch (Exception e) {
                System.out.println("[" + name + "] " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI() + " failed: " + e);
                reply = error(500, 500, "stand-in error: " + e.getMessage());
            }
            if (Boolean.getBoolean("stubs.verbose")) {
                System.out.println("[" + name + "] " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI() + " -> " + reply.status);
            }
            try {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                if (reply.body.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply.body);
                    }
                }
            } finally {
                exchange.close();
            }
        }

        private Reply dispatch(Call call) throws Exception {
            boolean pathMatched = false;
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(call.path);
                if (!matcher.matches()) {
                    continue;
                }
                pathMatched = true;
                if (!route.method.equals(call.method)) {
                    continue;
                }
                String[] params = new String[matcher.groupCount()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = matcher.group(i + 1);
                }
                call.params = params;
                return route.handler.handle(call);
            }
            if (pathMatched) {
                return error(405, 405, "method not allowed");
            }
            return error(404, 404, "no such endpoint: " + call.path);
        }

        Reply error(int status, int code, String text) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty(errorKey, text);
            return Reply.json(status, body);
        }

        private static final class Route {
            final String method;
            final Pattern pattern;
            final Handler handler;

            Route(String method, Pattern pattern, Handler handler) {
                this.method = method;
                this.pattern = pattern;
                this.handler = handler;
            }
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Splits a multipart/form-data body into its parts; an unusable body gives an empty list. */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        String boundary = headerAttribute(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            position += delimiter.length;
            if (position + 1 < body.length && body[position] == '-' && body[position + 1] == '-') {
                break;
            }
            int headersStart = position + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int dataStart = headersEnd + headerEnd.length;
            int dataEnd = indexOf(body, nextDelimiter, dataStart);
            if (dataEnd < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    name = headerAttribute(value, "name");
                    filename = headerAttribute(value, "filename");
                } else if (key.equals("content-type")) {
                    partType = value;
                }
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            parts.add(new Part(name, filename, partType, data));
            position = dataEnd + 2;
        }
        return parts;
    }

    /** The value of attribute NAME in a header such as: form-data; name="image"; filename="a.jpg". */
    static String headerAttribute(String header, String attribute) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            int equals = trimmed.indexOf('=');
            if (equals < 0) {
                continue;
            }
            if (trimmed.substring(0, equals).trim().equalsIgnoreCase(attribute)) {
                String value = trimmed.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return values;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(decode(key), decode(value));
        }
        return values;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Reads a string member; missing, null or non-primitive values give null. */
    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        return value.getAsString();
    }

    /** Reads a number member (also from text holding a number); anything else gives null. */
    static Long number(JsonObject object, String key) {
        String text = string(object, key);
        if (text == null || text.isBlank()) {
            return null;
        }
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(JsonObject object, String key) {
        Long value = number(object, key);
        return value == null ? null : value.intValue();
    }

    static Boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        return value.getAsBoolean();
    }

    /** A reply of {code: 0, message|error: text} with status 200. */
    static Reply done(String key, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty(key, text);
        return Reply.ok(body);
    }

    static <T> List<T> page(List<T> items, Integer offset, Integer limit) {
        int from = offset == null ? 0 : Math.max(offset, 0);
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        int to = limit == null || limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return new ArrayList<>(items.subList(from, to));
    }
}
