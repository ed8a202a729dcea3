/*
 * Backend stand-in: replaces the app's own server (RetrofitUtil's ".../app/api/", which can't be had here) and the
 * SMS gateway behind it. A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) that keeps its
 * state in memory, seeded from the files in stubs/backend/resources/stubs/backend/seed/ (stocks, dictionaries,
 * clauses, banners, config, versions, a verified demo user). Every path of the app's api/ interfaces that a screen
 * calls is served under /app/api/ and answered in the envelope the app's MyGsonConverterFactory unwraps:
 * {"code":"200","msg":"...","data":<payload>}; any other code is an error, "101" when the request needs a user and its
 * "token" header is missing or no longer valid. Parameters are read from the query (and from a form body). The files
 * it hands out are served under /app/files/ (uploads), /app/chart/ (K-line images), /app/img/ (banner pictures),
 * /app/download/ (the update package), /app/pay/ (the recharge payment page, which answers unpaid) and /app/page/, and the
 * K-line chart page the stock screens open, /qiquanbao/generator/kxian/diagram.html?code=<symbol>.
 * SMS codes are written to its log (printed when run alone), which tests read back with log().
 *
 * Alone: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.backend.BackendServer
 * (port from the first argument, -Dexec.args=9000; default 8888). In-process: start(0), baseUrl(), log(), override(), refuse(), stop().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public final class BackendServer {
    private static final String API = "/app/api/";
    private static final int LOG_LINES = 5000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> log = new ArrayList<>();
    private final Api api = new Api(this);
    private final HttpServer server;
    private final ExecutorService executor;
    private volatile boolean echo;
    private final Set<String> refused = ConcurrentHashMap.newKeySet();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/app/", this::handle);
        server.createContext("/qiquanbao/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        backend.echo = true;
        System.out.println("Backend stand-in listening at " + backend.baseUrl());
        Thread.currentThread().join();
    }

    /** Starts a stand-in on 127.0.0.1 at a port (0: a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address the app is pointed at: http://127.0.0.1:PORT/app/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every line logged so far (requests, SMS codes sent, uploads, feedback), oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Publishes a newer release, which the next version check offers (isforceupdate 1: forced). */
    public void publishVersion(int versioncode, String versionname, String updatecontent, int isforceupdate) {
        synchronized (api) {
            api.publishVersion(versioncode, versionname, updatecontent, isforceupdate);
        }
    }

    /** Reviews a user's verification as the operator would: passed (identification 2) or failed (3, with the reason). */
    public void review(String mobile, boolean passed, String reason) {
        synchronized (api) {
            api.review(mobile, passed, reason);
        }
    }

    /**
     * Answers the api/ requests that start with this path, or path and query ("user/findUserDetail",
     * "order/myorders?pageCurrent=2"), with HTTP 500 as a failing server does; or again normally.
     */
    public void refuse(String call, boolean refuse) {
        if (refuse) {
            refused.add(call);
        } else {
            refused.remove(call);
        }
    }

    /** From now on answers a path of api/ with what the function makes of the query and the stand-in's own answer. */
    public void override(String path, BiFunction<Map<String, String>, Object, Object> answer) {
        synchronized (api) {
            Api.Handler own = api.routes.get(path);
            api.routes.put(path, r -> answer.apply(r.params, own.handle(r)));
        }
    }

    synchronized void log(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date()) + " " + line;
        if (echo) {
            System.out.println(stamped);
        }
        log.add(stamped);
        if (log.size() > LOG_LINES) {
            log.remove(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            log(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            byte[] body = read(exchange.getRequestBody());
            if (path.startsWith(API)) {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = new LinkedHashMap<>();
                parse(query, params);
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8), params);
                }
                String token = exchange.getRequestHeaders().getFirst("token");
                if (token == null) {
                    token = params.get("token");
                }
                Api.Handler handler = api.routes.get(path.substring(API.length()));
                String call = path.substring(API.length()) + (query == null ? "" : "?" + query);
                if (refused.stream().anyMatch(call::startsWith)) {
                    send(exchange, 500, "text/plain; charset=utf-8", "refused".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (handler == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> envelope = new LinkedHashMap<>();
                try {
                    Object data;
                    synchronized (api) {
                        data = handler.handle(new Api.Req(params, token, base, contentType, body));
                    }
                    envelope.put("code", "200");
                    envelope.put("msg", "成功");
                    envelope.put("data", data);
                } catch (Api.ApiError e) {
                    envelope.put("code", e.code);
                    envelope.put("msg", e.getMessage());
                    log("-> " + e.code + " " + e.getMessage());
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else {
                Api.Served served;
                synchronized (api) {
                    served = api.serve(path, query, base);
                }
                if (served == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, served.type, served.bytes);
                }
            }
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
