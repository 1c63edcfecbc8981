/*
 * Stand-in for the app's server, which cannot be had here. It listens on 127.0.0.1, takes each
 * message CommunicationManager posts (one JSON object per request), logs it, and answers by the
 * message's "action": checkversionsupport with versionsupport true, checklicense with active false
 * (a licence server stand-in always refuses), promotionalcode with codevalid false, and any other
 * action with a plain success. Every reply carries the request's action, which NetworkBridge reads.
 *
 * Start: java -cp target/classes:<gson jar> server.ServerStandIn [port]   (default port 8787, as in
 * src/main/res/values/server.xml). Tests can embed it with ServerStandIn.start(port) and stop().
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServerStandIn {

    /** The port of the address in src/main/res/values/server.xml (server_url). */
    public static final int DEFAULT_PORT = 8787;

    private final HttpServer server;
    private final List<String> received = new ArrayList<>();

    private ServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public static ServerStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ServerStandIn standIn = new ServerStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The JSON text of every message received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(body);
            }
            System.out.println("ServerStandIn received: " + body);
            String action;
            try {
                // The string under the top-level "action" key, or "" when it has none; text that
                // is not one JSON object is refused.
                JsonElement value = JsonParser.parseString(body).getAsJsonObject().get("action");
                boolean isString = value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
                action = isString ? value.getAsString() : "";
            } catch (JsonParseException | IllegalStateException e) {
                reply(exchange, 400, "{\"error\":" + new JsonPrimitive(String.valueOf(e.getMessage())) + "}");
                return;
            }
            reply(exchange, 200, answer(action));
        } finally {
            exchange.close();
        }
    }

    /** The reply to a message with this action, as JSON text. */
    private static String answer(String action) {
        String response = "{\"action\":" + new JsonPrimitive(action);
        switch (action) {
            case "checkversionsupport":
                response += ",\"versionsupport\":true";
                break;
            case "checklicense":
                response += ",\"active\":false,\"expiration\":\"\"";
                break;
            case "promotionalcode":
                response += ",\"codevalid\":false";
                break;
            default:
                response += ",\"success\":true";
                break;
        }
        return response + "}";
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ServerStandIn standIn = start(port);
        System.out.println("ServerStandIn listening on 127.0.0.1:" + standIn.getPort());
    }
}
