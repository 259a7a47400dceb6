/*
 * Stand-in for the app's backend server (the real one can't be had). A small in-process HTTP
 * server on 127.0.0.1 that routes on "<xController>/<y>.do" and "pic/<file>", reads the JSON
 * body (sent as text/plain) and the "?uuid=&memberid=" session suffix, keeps everything in memory
 * (Store) and answers in the shapes the app's parsing code reads. Each area's endpoints live in
 * their own *Api class, registered in start().
 */
package dateserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class DateServer {

    /** One endpoint: returns what is sent back; null sends an empty body (session invalid). */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** An endpoint that needs a session, given the member it belongs to. */
    public interface MemberEndpoint {
        Object handle(Call call, JsonObject me, int myId) throws Exception;
    }

    public static final String PREFIX = "/dateapp/";
    private static DateServer running;

    public final Store store = new Store();
    /** Endpoints that a test has taken down: they answer 503, as a server that can't be reached fails. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    public final String url;

    private DateServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PREFIX, this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        url = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        new AccountApi(this);
        new FileApi(this);
        new ShopApi(this);
        new QualiApi(this);
        new MemberApi(this);
        new LetterApi(this);
        new RentApi(this);
        new DateApi(this);
    }

    /** Starts the server once per JVM and points the app at it (system property dateapp.url). */
    public static synchronized DateServer start() throws IOException {
        if (running == null) {
            running = new DateServer();
            running.http.start();
            System.setProperty("dateapp.url", running.url);
            System.out.println("stand-in server at " + running.url);
        }
        return running;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Routes an endpoint that needs a session: without one it answers an empty body. */
    public void routeSignedIn(String path, MemberEndpoint endpoint) {
        route(path, call -> {
            JsonObject me = call.me();
            return me == null ? null : endpoint.handle(call, me, me.get("id").getAsInt());
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        byte[] out;
        int code = 200;
        String type = "application/json;charset=utf-8";
        try {
            if (path.startsWith("pic/")) {
                out = store.file(path.substring(4));
                type = "application/octet-stream";
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Endpoint endpoint = routes.get(path);
                if (down.contains(path)) {
                    code = 503;
                    out = ("down " + path).getBytes(StandardCharsets.UTF_8);
                } else if (endpoint == null) {
                    code = 404;
                    out = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Call call = new Call(store, ex.getRequestURI().getRawQuery(), read(ex.getRequestBody()));
                    synchronized (store) {
                        out = text(endpoint.handle(call)).getBytes(StandardCharsets.UTF_8);
                    }
                    if (out.length > 0 && out[0] == '<') {
                        type = "text/html;charset=utf-8";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String text(Object answer) {
        if (answer == null) {
            return "";
        }
        if (answer instanceof String) {
            return (String) answer;
        }
        if (answer instanceof JsonElement) {
            return answer.toString();
        }
        return new Gson().toJson(answer);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
