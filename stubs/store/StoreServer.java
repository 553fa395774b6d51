/*
 * Stand-in for the store's server (http://store.example/), which can't be had here. It serves the
 * products of products.json beside it and the images of media/, on loopback, and serve() points
 * the JVM's http.proxyHost and http.proxyPort at it, so the app's URLs stay as they are.
 */
package store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class StoreServer {
    private static final File DIR = new File("stubs/store");

    /** Starts the stand-in on a free port and makes it the proxy of every http request. */
    public static HttpServer serve() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonArray products;
        try (FileReader reader = new FileReader(new File(DIR, "products.json"), StandardCharsets.UTF_8)) {
            products = new JsonParser().parse(reader).getAsJsonArray();
        }
        server.createContext("/", exchange -> handle(exchange, products));
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void handle(HttpExchange exchange, JsonArray products) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.equals("/mobile.php") && "products".equals(query.get("element"))) {
            body = filter(products, query.get("cat"), query.get("art")).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/media/files/products/")) {
            File image = new File(DIR, "media/" + new File(path).getName());
            if (image.isFile()) {
                body = Files.readAllBytes(image.toPath());
                type = "image/png";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The products of category cat, or of article art, or all when neither is given. */
    private static JsonArray filter(JsonArray products, String cat, String art) {
        JsonArray result = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            if ((cat == null || cat.equals(product.get("cat").getAsString()))
                    && (art == null || art.equalsIgnoreCase(product.get("article").getAsString()))) {
                result.add(product);
            }
        }
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }
}
