// Stand-in for the two web services the album-art search asks (unreachable from here): Google
// Custom Search's image search (GET .../v1?q=...) and Last.fm's album.search (GET 2.0?method=
// album.search&album=...). It answers both from the images in one folder, whose file names
// ("Artist - Album.png" or "Album.png") hold the words searched for, and serves those files.
// Start: java -cp target/classes standin.AlbumArtSearchServer <image folder> <port>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumArtSearchServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("album art search on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves folder's images on the loopback port (0: a free one); stop() the returned server. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(folder, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        // Only the q, album and method parameters are read, so the API keys that the real services
        // require are never checked. These are key and cx for Google Custom Search, and api_key
        // for Last.fm. A request without them succeeds here but fails against the real service.
        boolean images = path.endsWith("/v1"), albums = path.endsWith("/2.0");
        List<File> found = matches(folder, query.get(images ? "q" : "album"));
        if (albums && !"album.search".equals(query.get("method"))) {
            send(exchange, 400, "application/json", "{\"error\":\"unknown method\"}".getBytes("UTF-8"));
        } else if ((images || albums) && found == null) {
            send(exchange, 400, "application/json", "{\"error\":\"missing query\"}".getBytes("UTF-8"));
        } else if (images) {
            StringBuilder json = new StringBuilder();
            for (File f : found) {
                String url = quote(url(base, f));
                // Each item carries only link and image.thumbnailLink, both set to the same
                // full-size file URL. Google's items have more fields and a separate, smaller
                // thumbnail.
                json.append(json.length() == 0 ? "" : ",").append("{\"link\":").append(url)
                        .append(",\"image\":{\"thumbnailLink\":").append(url).append("}}");
            }
            send(exchange, 200, "application/json", (found.isEmpty() ? "{}" : "{\"items\":[" + json + "]}").getBytes("UTF-8"));
        } else if (albums) {
            StringBuilder json = new StringBuilder();
            for (File f : found) {
                String[] name = title(f).split(" - ", 2);
                String url = quote(url(base, f));
                json.append(json.length() == 0 ? "{" : ",{").append("\"name\":").append(quote(name[name.length - 1]));
                // Last.fm gives every album match an artist, but here the artist field is left out
                // when the file name has no " - ".
                if (name.length == 2) json.append(",\"artist\":").append(quote(name[0]));
                String[] sizes = {"small", "medium", "large", "extralarge"};
                json.append(",\"image\":[");
                for (int i = 0; i < sizes.length; i++) {
                    // All four sizes point to the same file, whereas Last.fm serves a differently
                    // scaled image for each size.
                    json.append(i == 0 ? "{" : ",{").append("\"#text\":").append(url)
                            .append(",\"size\":\"").append(sizes[i]).append("\"}");
                }
                json.append("]}");
            }
            send(exchange, 200, "application/json",
                    ("{\"results\":{\"albummatches\":{\"album\":[" + json + "]}}}").getBytes("UTF-8"));
        } else {
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/images/") && file.isFile()) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        }
    }

    /** The folder's files whose names hold every word of text, by name; null when text has no word. */
    private static List<File> matches(File folder, String text) {
        List<String> words = words(text == null ? "" : text);
        if (words.isEmpty()) return null;
        File[] files = folder.listFiles(File::isFile);
        List<File> found = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) {
            // The real services rank results by relevance. Here a file matches only when its name
            // holds every query word, and matches come back sorted by file name.
            if (words(title(f)).containsAll(words)) found.add(f);
        }
        found.sort((a, b) -> a.getName().compareTo(b.getName()));
        return found;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase().split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static String title(File f) {
        int dot = f.getName().lastIndexOf('.');
        return dot > 0 ? f.getName().substring(0, dot) : f.getName();
    }

    private static String url(String base, File f) {
        try {
            return base + new URI(null, null, f.getName(), null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
