// Stand-in for the app-list server that Data POSTs to, which can't be had here (JDK only).
// It answers the list from applist.tsv beside it (one entry a line, fields tab-separated),
// joining fields with ',' and entries with ';', serves the PNGs beside it under /img/,
// and answers 404 to anything else. Run alone from the project root:
//   java stubs/AppListServer.java 8080
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AppListServer {
    static final String LIST_PATH = "/APP_LIST/app_11_modoo_tv/app_11.php";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get("stubs"));
        System.out.println("app-list stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. Proxied requests are routed by path. */
    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path picture = dir.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (path.equals(LIST_PATH) && exchange.getRequestMethod().equals("POST")) {
                List<String> entries = new ArrayList<>();
                for (String line : Files.readAllLines(dir.resolve("applist.tsv"), StandardCharsets.UTF_8)) {
                    if (!line.isEmpty()) {
                        entries.add(line.replace('\t', ','));
                    }
                }
                send(exchange, 200, "text/plain; charset=UTF-8", String.join(";", entries).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png") && Files.isRegularFile(picture)) {
                send(exchange, 200, "image/png", Files.readAllBytes(picture));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
