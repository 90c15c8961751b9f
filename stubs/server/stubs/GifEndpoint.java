/*
 * Stand-in for the GIF service the keyboard's GIF panel calls (through the ApiClient stand-in in
 * stubs/java/com/tenor/android): /gif/search matches the query's words against the tags of the
 * catalogue in stubs/data/gifs/catalogue.tsv, /gif/trending lists the catalogue by shares registered
 * (/gif/registershare), both a page at a time from the cursor pos, answering the next cursor. The GIFs
 * are the placeholder files in stubs/data/gifs, served under /files/gifs/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GifEndpoint {
    private static final File GIFS = new File(StubServer.DATA, "gifs");

    private static final class Gif {
        String id;
        String file;
        Set<String> words = new HashSet<>();
        int width;
        int height;
    }

    private final List<Gif> catalogue = new ArrayList<>();
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();

    private GifEndpoint() throws IOException {
        for (String line : Files.readAllLines(new File(GIFS, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (line.startsWith("#") || fields.length < 3) {
                continue;
            }
            Gif gif = new Gif();
            gif.id = fields[0];
            gif.file = fields[1];
            for (String tag : fields[2].toLowerCase(Locale.ROOT).split(",")) {
                gif.words.addAll(Arrays.asList(tag.trim().split("\\s+")));
            }
            byte[] header = Files.readAllBytes(new File(GIFS, gif.file).toPath());
            gif.width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
            gif.height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
            catalogue.add(gif);
        }
    }

    static void register(HttpServer server) throws IOException {
        GifEndpoint endpoint = new GifEndpoint();
        server.createContext("/gif/", endpoint::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String path = exchange.getRequestURI().getPath().substring("/gif/".length());
        List<Gif> found = new ArrayList<>();
        if (path.equals("search")) {
            List<String> words = Arrays.asList(params.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+"));
            for (Gif gif : catalogue) {
                if (!words.get(0).isEmpty() && gif.words.containsAll(words)) {
                    found.add(gif);
                }
            }
        } else if (path.equals("trending")) {
            found.addAll(catalogue);
            found.sort(Comparator.comparingInt((Gif gif) -> -shares.getOrDefault(gif.id, 0)));
        } else if (path.equals("registershare") && catalogue.stream().anyMatch(gif -> gif.id.equals(params.get("id")))) {
            shares.merge(params.get("id"), 1, Integer::sum);
            StubServer.sendJson(exchange, "{\"status\":\"ok\"}");
            return;
        } else {
            StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int pos = StubServer.number(params.get("pos"), 0, found.size());
        int end = Math.min(found.size(), pos + StubServer.number(params.get("limit"), 1, 50));
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/gifs/";
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = pos; i < end; i++) {
            Gif gif = found.get(i);
            json.append(i > pos ? "," : "").append("{\"id\":\"").append(gif.id).append("\",\"url\":\"").append(files).append(gif.file)
                    .append("\",\"width\":").append(gif.width).append(",\"height\":").append(gif.height).append('}');
        }
        StubServer.sendJson(exchange, json.append("],\"next\":\"").append(end).append("\"}").toString());
    }
}
