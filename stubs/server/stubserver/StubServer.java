/*
 * Stand-in for the app's servers, run on a loopback port for the tests and the start. It serves
 * the ad service's answer to SplashActivity (sdk.json) and the app settings AdsManager asks for
 * (settings.json), both kept beside this file; "{{base}}" in them becomes this server's address.
 * start() points the app at it through the "server.base.url" system property.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StubServer {
    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server once per JVM and points the app at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            serveFile("/prelax_sdk/SDK-2/Web-services/Displayrecord.php", "sdk.json");
            serveFile("/app_settings.php", "settings.json");
            VideoServer.register(server);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        System.setProperty("server.base.url", baseUrl);
        return baseUrl;
    }

    static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing stub data " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{{base}}", baseUrl);
        }
    }

    static void serveFile(String path, String file) {
        server.createContext(path, exchange -> send(exchange, 200, resource(file)));
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
