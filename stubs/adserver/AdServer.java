// Stand-in for the TelleRix ad server, which can't be had here: a JDK HttpServer on loopback that
// answers GET /ad?unit_key=K with the file DIR/K.json as the bid, or 204 when there is none.
// Runs on its own (java stubs/adserver/AdServer.java PORT DIR) or in-process through start().
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdServer {

    private static final Pattern UNIT_KEY = Pattern.compile("(?:^|&)unit_key=([^&]*)");

    /** Starts serving DIR on PORT (0 takes a free one); the returned server tells the port. */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", exchange -> {
            Matcher unitKey = UNIT_KEY.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            File bid = new File(dir, (unitKey.find() ? unitKey.group(1) : "") + ".json");
            if (bid.isFile()) {
                byte[] body = Files.readAllBytes(bid.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(204, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
