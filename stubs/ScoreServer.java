/*
 * Stand-in for the game's scores server, not the server itself. It keeps in memory what the game
 * sends and answers from that. Run it alone: java stubs/ScoreServer.java PORT. The game reaches it
 * through the JVM's own proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 *   /game/alta.php?name=N&dummy=0           registers N, replies OK
 *   /game/score.php?name=N&score=S&dummy=0  keeps N's best score S, replies OK
 *   /game/view.php?...                      replies the kept scores as "N S" pairs, best first
 * A missing or empty name, or a score that is no number, gets ERROR.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
    static final Set<String> names = new HashSet<String>();
    static final Map<String, Integer> best = new HashMap<String, Integer>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/game/", ScoreServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String reply = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    static synchronized String answer(String path, Map<String, String> values) {
        if (path.endsWith("/view.php")) {
            List<Map.Entry<String, Integer>> scores = new ArrayList<Map.Entry<String, Integer>>(best.entrySet());
            scores.sort((a, b) -> b.getValue() - a.getValue());
            StringBuilder reply = new StringBuilder();
            for (Map.Entry<String, Integer> score : scores) {
                reply.append(reply.length() == 0 ? "" : " ").append(score.getKey()).append(' ').append(score.getValue());
            }
            return reply.toString();
        }
        String name = values.get("name");
        boolean alta = path.endsWith("/alta.php"), score = path.endsWith("/score.php");
        if (!alta && !score) {
            return null;
        }
        if (name == null || name.isEmpty()) {
            return "ERROR";
        }
        if (alta) {
            names.add(name);
            return "OK";
        }
        try {
            int value = Integer.parseInt(values.get("score"));
            Integer old = best.get(name);
            best.put(name, old == null ? value : Math.max(old, value));
            return "OK";
        } catch (NumberFormatException x) {
            return "ERROR";
        }
    }
}
