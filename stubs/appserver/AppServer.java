/* Stands in for the app's backend (not available): a small HTTP server answering the app's *.htm endpoints. */
package appserver;

import com.google.gson.JsonObject;
import com.ralriro.entity.APICode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server: routes a request path to the handler an area registered, parses the url-encoded
 * form, finds the member by the session cookie and answers in the envelope the app reads
 * (APIResult: success, msg, data, errorCode). Each area's routes class registers its paths
 * (register(AppServer)). An unknown path answers HTTP 404.
 */
public final class AppServer {

    private static final String COOKIE = "SID";

    /** Answers a request with an envelope (ok/fail). */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Answers GET prefix + name with a file, or null for 404. */
    public interface Files {
        Blob get(String name, Call call) throws Exception;
    }

    /** The envelope, field names as in APIResult. */
    public static final class Reply {
        boolean success;
        String msg;
        Object data;
        Integer errorCode;
    }

    /** Bytes served by a Files route. */
    public static final class Blob {
        final String type;
        final byte[] bytes;

        public Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its form fields, the member of its session (null when none) and the server's own base URL. */
    public final class Call {
        public final String path;
        public final Map<String, String> form;
        public final State.Account user;
        /** "http://host:port" as the client reached this server. */
        public final String base;
        private final HttpExchange exchange;
        private final String session;

        Call(HttpExchange exchange, Map<String, String> form, String session) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.form = form;
            this.session = session;
            this.user = state.sessionUser(session);
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null ? host : "localhost:" + http.getAddress().getPort());
        }

        /** The value of the request's cookie of the name, null when none came. */
        public String cookie(String name) {
            return AppServer.cookie(exchange, name);
        }

        /** The field as sent, null when absent. */
        public String str(String name) {
            return form.get(name);
        }

        /** The field trimmed, "" when absent. */
        public String text(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** The field as a number, def when absent or not a number. */
        public int num(String name, int def) {
            return (int) lng(name, def);
        }

        public long lng(String name, long def) {
            try {
                return Long.parseLong(text(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The page of all this call asks for: fields page (from 1) and pageSize, by default 1 and 20. */
        public <T> List<T> page(List<T> all) {
            return AppServer.page(all, num("page", 1), num("pageSize", 20));
        }

        /** Starts a session for the account: the reply sets its cookie. */
        public void login(State.Account account) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + state.newSession(account) + "; Path=/; HttpOnly");
        }

        /** Ends this request's session and deletes its cookie. */
        public void logout() {
            if (session != null) {
                state.endSession(session);
            }
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean member;

        Route(Handler handler, boolean member) {
            this.handler = handler;
            this.member = member;
        }
    }

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Files> files = new LinkedHashMap<>();
    private HttpServer http;

    /** A server on the catalogue of State.dataDir(). */
    public AppServer() {
        this(new State(State.dataDir()));
    }

    public AppServer(State state) {
        this.state = state;
        UserRoutes.register(this);
        OrderRoutes.register(this);
        QuestionRoutes.register(this);
        CourseRoutes.register(this);
        GroupRoutes.register(this);
    }

    public State state() {
        return state;
    }

    /** Registers a path anyone may call. */
    public void route(String path, Handler handler) {
        add(path, new Route(handler, false));
    }

    /** Registers a member-only path: without a session it answers "need login" (APICode.CODE_USER_NEED_LOGIN). */
    public void member(String path, Handler handler) {
        add(path, new Route(handler, true));
    }

    /** Registers GET prefix + name (prefix like "/upload/"). */
    public void files(String prefix, Files source) {
        if (files.put(prefix, source) != null) {
            throw new IllegalStateException("files " + prefix + " registered twice");
        }
    }

    private void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("route " + path + " registered twice");
        }
    }

    public static Reply ok(Object data) {
        Reply r = new Reply();
        r.success = true;
        r.data = data;
        return r;
    }

    public static Reply fail(String msg) {
        Reply r = new Reply();
        r.msg = msg;
        return r;
    }

    public static Reply fail(String msg, int errorCode) {
        Reply r = fail(msg);
        r.errorCode = errorCode;
        return r;
    }

    // ---- what the routes build their answers with ----

    /** Page (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }

    /** The JSON object of the name, value pairs kv, in their order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A catalogue entry's field as text, "" when the entry or the field is absent or null. */
    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** A catalogue entry's field as a number, 0 when the entry or the field is absent or null. */
    static int num(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    /** Text to put in an HTML page. */
    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Starts listening on port (0: a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            Route route = routes.get(path);
            synchronized (state) {
                Call call = new Call(exchange, form, cookie(exchange, COOKIE));
                if (route != null) {
                    Reply reply = route.member && call.user == null
                            ? fail(APICode.getMsg(APICode.CODE_USER_NEED_LOGIN), APICode.CODE_USER_NEED_LOGIN)
                            : route.handler.handle(call);
                    send(exchange, 200, "application/json;charset=UTF-8",
                            state.gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                for (Map.Entry<String, Files> e : files.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        Blob blob = e.getValue().get(path.substring(e.getKey().length()), call);
                        if (blob != null) {
                            send(exchange, 200, blob.type, blob.bytes);
                            return;
                        }
                    }
                }
            }
            send(exchange, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception | Error e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parseForm(String body, Map<String, String> form) throws UnsupportedEncodingException {
        if (body == null || body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on the port of the first argument (default 8080) and prints the SMS codes it issues. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer();
        server.state().smsLog = (phone, code) -> System.out.println("SMS code for " + phone + ": " + code);
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server on port " + port + ", data from " + server.state().dir);
    }
}
