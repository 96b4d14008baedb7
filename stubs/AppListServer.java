// Stand-in for the app-list server that Data POSTs to, which can't be had here (JDK only).
// It answers the list from applist.tsv beside it (one entry a line, fields tab-separated),
// joining fields with ',' and entries with ';', over https only, serves the PNGs beside it
// under /img/ over http and https, and answers 404 to anything else. Clients reach it as
// proxies: http on the first port, https through a CONNECT tunnel on the second. Its TLS key,
// self-signed for applist.example, is made by the JDK's keytool; tls() trusts it.
// Run alone from the project root:
//   java stubs/AppListServer.java 8080 8443
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AppListServer implements Closeable {
    static final String LIST_PATH = "/APP_LIST/app_11_modoo_tv/app_11.php";
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;

    public final HttpServer http;
    private final HttpsServer https;
    public final ServerSocket tunnel;

    public static void main(String[] args) throws IOException {
        AppListServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Paths.get("stubs"));
        System.out.println("app-list stand-in on 127.0.0.1: http proxy " + server.http.getAddress().getPort()
                + ", https proxy " + server.tunnel.getLocalPort());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. Proxied requests are routed by path. */
    public static AppListServer start(int httpPort, int httpsPort, Path dir) throws IOException {
        return new AppListServer(httpPort, httpsPort, dir);
    }

    private AppListServer(int httpPort, int httpsPort, Path dir) throws IOException {
        HttpHandler handler = exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path picture = dir.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (path.equals(LIST_PATH) && exchange.getRequestMethod().equals("POST") && exchange instanceof HttpsExchange) {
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
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", handler);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", handler);
        https.start();
        tunnel = new ServerSocket(httpsPort, 0, https.getAddress().getAddress());
        daemon(() -> {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> {
                    // An https client sends CONNECT and its headers, then waits for 200 before TLS begins.
                    InputStream in = client.getInputStream();
                    for (int b, last = 0; (b = in.read()) != -1 && !(b == '\n' && last == '\n'); last = b == '\r' ? last : b) {
                    }
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    Socket server = new Socket(https.getAddress().getAddress(), https.getAddress().getPort());
                    daemon(() -> {
                        in.transferTo(server.getOutputStream());
                        server.close();
                    });
                    server.getInputStream().transferTo(client.getOutputStream());
                    client.close();
                });
            }
        });
    }

    /** TLS with the stand-in's key, made once a run; as a client's context it trusts that key alone. */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                Path store = Files.createTempDirectory("applist").resolve("applist.p12");
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                        "-alias", "applist", "-keyalg", "RSA", "-dname", "CN=applist.example",
                        "-ext", "SAN=dns:applist.example", "-validity", "30").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                keyManagers.init(keys, PASSWORD);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS", "SunJSSE");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    @Override
    public void close() throws IOException {
        tunnel.close();
        https.stop(0);
        http.stop(0);
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // a closed socket ends its thread
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
