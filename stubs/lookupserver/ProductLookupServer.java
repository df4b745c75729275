/*
 * Stand-in for the product look-up servers (food with its mirror and backup, the food taxonomies,
 * music, cover art and books), which cannot be had here: a small HTTP server on localhost that
 * answers the paths the app's Retrofit interfaces (app.network.api) and TaxonomyFlowBuilder call
 * with the JSON stored for that path (and query) in lookup-data.json, every .png path (the label
 * images and cover art the data links) with the plain image.png beside it, and 404 "not found"
 * for anything else. The app's base URLs (res/values/strings_data.xml, lookup_*_base_url) point at it.
 * Start it with ProductLookupServer.start(port, dataFile).
 */
package lookupserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ProductLookupServer {
    public static final int DEFAULT_PORT = 8377;
    public static final String DEFAULT_DATA_FILE = "stubs/lookupserver/lookup-data.json";

    private final HttpServer server;

    private ProductLookupServer(HttpServer server) {
        this.server = server;
    }

    /** Answers on localhost:port from the data file, a JSON object "path[?query]" -> answer. */
    public static ProductLookupServer start(int port, String dataFile) throws IOException {
        Map<String, String> answers = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                answers.put(entry.getKey(), entry.getValue().toString());
            }
        }
        byte[] image = Files.readAllBytes(Paths.get(dataFile).resolveSibling("image.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, answers, image));
        server.start();
        return new ProductLookupServer(server);
    }

    private static void answer(HttpExchange exchange, Map<String, String> answers, byte[] image) throws IOException {
        URI uri = exchange.getRequestURI();
        boolean isImage = uri.getPath().endsWith(".png");
        String body = answers.get(uri.getPath() + (uri.getQuery() != null ? "?" + uri.getQuery() : ""));
        byte[] bytes = isImage ? image : (body != null ? body : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", isImage ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(isImage || body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
