/*
 * Stand-in for the game server (not rebuilt): a small HTTPS server on this machine's loopback, port 443. It serves
 * the files of the data folder it is given, such as get_resource_url.html for Content.app_url, and answers the
 * public IP lookup host of Content.ip_url with the caller's address. The hosts file beside it (jdk.net.hosts.file)
 * points the code's host names here, and server.p12 holds its key and is the callers' trust store.
 * Run alone: java -cp target/classes gameserver.GameServer [data folder]
 */
package gameserver;

import com.l895.main.Content;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    private static final Path KEY_STORE = Paths.get("stubs", "gameserver", "server.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpsServer start(final Path dataDir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final String ipHost = URI.create(Content.ip_url).getHost();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[0];
                int status = 200;
                if (ipHost.equals(exchange.getRequestHeaders().getFirst("Host"))) {
                    body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                } else {
                    Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1));
                    if (Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                    } else {
                        status = 404;
                    }
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/gameserver/data");
        start(dataDir);
        System.out.println("game server stand-in on port 443, serving " + dataDir.toAbsolutePath());
    }
}
