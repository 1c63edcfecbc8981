/*
 * Stand-in for the app's server, which cannot be had here. It listens on 127.0.0.1, takes each
 * message CommunicationManager posts (one JSON object per request), logs it, and answers by the
 * message's "action": checkversionsupport with versionsupport true, checklicense with active false
 * (a licence server stand-in always refuses), promotionalcode with codevalid false, and any other
 * action with a plain success. Every reply carries the request's action, which NetworkBridge reads.
 *
 * Start: java -cp target/classes server.ServerStandIn [port]   (default port 8787, as in
 * src/main/res/values/server.xml). Tests can embed it with ServerStandIn.start(port) and stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
            String body = readBody(exchange.getRequestBody());
            synchronized (received) {
                received.add(body);
            }
            System.out.println("ServerStandIn received: " + body);
            String action;
            try {
                action = new JsonReader(body).readAction();
            } catch (IllegalArgumentException e) {
                reply(exchange, 400, "{\"error\":" + quote(e.getMessage()) + "}");
                return;
            }
            reply(exchange, 200, answer(action));
        } finally {
            exchange.close();
        }
    }

    /** The reply to a message with this action, as JSON text. */
    private static String answer(String action) {
        String response = "{\"action\":" + quote(action);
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

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    /**
     * Reads one JSON object (the stand-in runs outside Android, without org.json) and gives the
     * string under its top-level "action" key, or "" when it has none. Text that is not one JSON
     * object is an IllegalArgumentException.
     */
    private static final class JsonReader {
        private final String text;
        private int pos = 0;

        JsonReader(String text) {
            this.text = text;
        }

        String readAction() {
            String action = "";
            skipSpace();
            expect('{');
            skipSpace();
            if (peek() == '}') {
                pos++;
            } else {
                while (true) {
                    skipSpace();
                    String key = readString();
                    skipSpace();
                    expect(':');
                    skipSpace();
                    if (key.equals("action") && peek() == '"') {
                        action = readString();
                    } else {
                        skipValue();
                    }
                    skipSpace();
                    if (peek() == ',') {
                        pos++;
                    } else {
                        expect('}');
                        break;
                    }
                }
            }
            skipSpace();
            if (pos != text.length()) {
                throw new IllegalArgumentException("text after the JSON object");
            }
            return action;
        }

        private void skipValue() {
            char c = peek();
            if (c == '"') {
                readString();
            } else if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                pos++;
                skipSpace();
                if (peek() == close) {
                    pos++;
                    return;
                }
                while (true) {
                    skipSpace();
                    if (close == '}') {
                        readString();
                        skipSpace();
                        expect(':');
                        skipSpace();
                    }
                    skipValue();
                    skipSpace();
                    if (peek() == ',') {
                        pos++;
                    } else {
                        expect(close);
                        return;
                    }
                }
            } else if (text.startsWith("true", pos)) {
                pos += 4;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
            } else {
                int start = pos;
                while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                    pos++;
                }
                if (start == pos) {
                    throw new IllegalArgumentException("bad JSON value at " + pos);
                }
            }
        }

        private String readString() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = next();
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = next();
                switch (e) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw new IllegalArgumentException("bad JSON escape at " + pos);
                        }
                        try {
                            out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw new IllegalArgumentException("bad JSON escape at " + pos);
                        }
                        pos += 4;
                        break;
                    default: out.append(e); break;
                }
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("JSON ends early");
            }
            return text.charAt(pos);
        }

        private char next() {
            char c = peek();
            pos++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + (pos - 1));
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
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
