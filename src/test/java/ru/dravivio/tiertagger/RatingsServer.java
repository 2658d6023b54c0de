package ru.dravivio.tiertagger;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A ratings API on 127.0.0.1: every request gets the current status and the players below. */
public class RatingsServer {
    private static final String PLAYERS = """
            [{"nickname": "Steve", "rank": 1, "overallScore": 320,
              "opTiers": ["LT2"], "swordTiers": ["LT1", "HT1"], "netherpotTiers": [], "dpotTiers": ["HT3"]},
             {"nickname": "Alex", "rank": 7, "overallScore": 12, "swordTiers": ["LT5"]},
             {"nickname": "Banned", "rank": 99, "overallScore": 0, "netherpotTiers": ["Restricted"]},
             {"nickname": "Mixed", "rank": 50, "overallScore": 40,
              "opTiers": ["LT5"], "netherpotTiers": ["HT4"], "dpotTiers": ["LT5"]}]""";

    public volatile int status = 200;
    private final HttpServer server;

    public RatingsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PLAYERS.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/players";
    }
}
