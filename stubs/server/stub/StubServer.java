// Stand-in for the app's outside servers, which can't be had here: the panel (channel list and
// stream files), the portal (home sliders) and the activation service. The activation service is
// a licence service, so it always refuses: every code is answered as expired. Everything it serves
// is built from catalogue.json and the request. Loopback only, on a free port.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private static String baseUrl;

    private final JsonObject catalogue;
    private final int port;

    private StubServer(HttpServer server) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StubServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        port = server.getAddress().getPort();
        server.createContext("/panel_api.php", this::panel);
        server.createContext("/live/", this::stream);
        server.createContext("/movie/", this::stream);
        server.createContext("/app/api.php", this::portal);
        server.createContext("/stbact/actnew.php", this::activation);
        server.start();
    }

    /** Starts the server once and returns its address, ending in "/". */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            baseUrl = "http://127.0.0.1:" + new StubServer(server).port + "/";
        }
        return baseUrl;
    }

    /** The panel: the catalogue for a known account; an unknown one gets an unauthorised user_info. */
    private void panel(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject answer = new JsonObject();
        if (!isAccount(query.get("username"), query.get("password"))) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            answer.add("user_info", userInfo);
        } else {
            answer.addProperty("user_info", query.get("username"));
            JsonObject channels = new JsonObject();
            for (JsonElement channel : catalogue.getAsJsonArray("channels")) {
                channels.add(channel.getAsJsonObject().get("stream_id").getAsString(), channel);
            }
            answer.add("available_channels", channels);
            answer.add("categories", catalogue.get("categories"));
            JsonObject serverInfo = new JsonObject();
            serverInfo.addProperty("url", "127.0.0.1");
            serverInfo.addProperty("port", port);
            answer.add("server_info", serverInfo);
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    /** live/<user>/<password>/<id>.ts and movie/<user>/<password>/<id>.mkv: a few bytes each. */
    private void stream(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length == 5 && isAccount(parts[2], parts[3])) {
            boolean live = parts[1].equals("live");
            for (JsonElement element : catalogue.getAsJsonArray("channels")) {
                JsonObject channel = element.getAsJsonObject();
                String file = channel.get("stream_id").getAsString() + (live ? ".ts" : ".mkv");
                if (file.equals(parts[4]) && live == channel.get("live").getAsString().equals("1")) {
                    send(exchange, 200, "video/mp2t", "stream " + channel.get("name").getAsString() + "\n");
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "not found");
    }

    /** The portal's home answer: the sliders under "LIVETV". */
    private void portal(HttpExchange exchange) throws IOException {
        if (!query(exchange).containsKey("home")) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        JsonObject model = new JsonObject();
        model.add("sliders", catalogue.getAsJsonArray("sliders"));
        JsonObject answer = new JsonObject();
        answer.add("LIVETV", model);
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The activation (licence) service: always refuses. */
    private void activation(HttpExchange exchange) throws IOException {
        String code = query(exchange).get("code");
        send(exchange, 200, "text/html", "<html><body>status: expired |msg: the code " + code
                + " has expired</body></html>");
    }

    private boolean isAccount(String username, String password) {
        JsonArray accounts = catalogue.getAsJsonArray("accounts");
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(username)
                    && account.get("password").getAsString().equals(password)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                values.put(key, value);
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
