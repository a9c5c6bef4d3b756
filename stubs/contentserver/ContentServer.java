package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the app's content server: a small HTTP server on loopback serving the files of
 * stubs/server-data (background categories and lists, videos, sticker categories and packs, the
 * app list, the privacy page). GET and POST of a path answer the file at that path; in .php and
 * .html files ${server} is replaced with the address the request came to, so their links point
 * back here.
 */
public final class ContentServer {
    public static final String DATA = "stubs/server-data";
    public static String base;

    /**
     * Serves DATA (relative to the working directory, the project root) on a free port, once, and
     * points the native library's settings at it: varietyzone.data is the base address,
     * varietyzone.back the app list, varietyzone.privacy the privacy page. Returns the base
     * address, ending in "/".
     */
    public static synchronized String start() throws IOException {
        if (base == null) {
            File root = new File(DATA);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> serve(exchange, root));
            server.start();
            base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
            System.setProperty("varietyzone.data", base);
            System.setProperty("varietyzone.back", base + "VarietyZone/apps.php");
            System.setProperty("varietyzone.privacy", base + "VarietyZone/privacy.html");
        }
        return base;
    }

    static void serve(HttpExchange exchange, File root) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".php") || name.endsWith(".html")) {
            String server = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("${server}", server).getBytes(StandardCharsets.UTF_8);
        }
        // the .php answers are JSON
        String type = name.endsWith(".php") ? "application/json" : URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
