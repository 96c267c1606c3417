/*
 * Runs an HTTP server on a free local port that replies 200 with JSON for paths under the shop id:
 * /notifications returns the notices, /member looks up a GUID by the auth cookie's value, and any
 * other path records its decoded form body as a token update (/push/token) or a registration.
 */
package shopapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shop's API server: a JDK HttpServer on 127.0.0.1 serving one shop. It answers
 * from what it holds (notices, member GUIDs by auth cookie) and records push registrations and
 * token updates.
 */
public class ShopApiServer {

    public final List<String> notices = new CopyOnWriteArrayList<>();
    public final Map<String, String> members = new ConcurrentHashMap<>();
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> tokenUpdates = new CopyOnWriteArrayList<>();
    /** Return code of the replies; another than API0001 fails them. */
    public volatile String returnCode = "API0001";

    private final HttpServer server;

    public ShopApiServer(int shopId) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + shopId + "/", this::handle);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = new HashMap<>();
        reply.put("ReturnCode", returnCode);
        if (path.endsWith("/notifications")) {
            reply.put("Data", notices);
        } else if (path.endsWith("/member")) {
            String cookies = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
            String guid = members.get(cookies.replaceAll(".*auth=([^;]*).*", "$1"));
            reply.put("Data", guid == null ? null : Map.of("Guid", guid));
            reply.put("ReturnCode", guid == null ? "API0404" : returnCode);
            reply.put("Message", guid == null ? "no member for this cookie" : "");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = (field + "=").split("=", -1);
                form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
            }
            (path.endsWith("/push/token") ? tokenUpdates : registrations).add(form);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
