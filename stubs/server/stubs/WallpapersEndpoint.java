/*
 * Stand-in wallpapers endpoint of the keyboard's server: POST identifier (offset) and pack_limit
 * (page size) answer {"DIY_background":[{id, name, cat_name, preview_img, background_img}]} with
 * that page of stubs/data/wallpapers.txt; the images are served under /keyboard/wallpapers/.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WallpapersEndpoint {
    /** KeyboardSettings.keyboardBaseUrl points here. */
    static final String BASE = "/keyboard/";

    private WallpapersEndpoint() {
    }

    static void register(HttpServer server) {
        server.createContext(BASE + "getDIYBackgrounds.php", exchange -> {
            Map<String, String> params = StubServer.params(exchange);
            int offset = StubServer.number(params.get("identifier"), 0, Integer.MAX_VALUE);
            int limit = StubServer.number(params.get("pack_limit"), 0, Integer.MAX_VALUE);
            List<String> rows = new ArrayList<>();
            for (String line : Files.readAllLines(new File(StubServer.DATA, "wallpapers.txt").toPath())) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line);
                }
            }
            StringBuilder json = new StringBuilder("{\"DIY_background\":[");
            for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
                String[] f = rows.get(i).split("\\|");
                json.append(i > offset ? "," : "").append(String.format(
                        "{\"id\":%s,\"name\":\"%s\",\"cat_name\":\"%s\",\"preview_img\":\"wallpapers/%s\",\"background_img\":\"wallpapers/%4$s\"}",
                        f[0], f[1], f[2], f[3]));
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        server.createContext(BASE + "wallpapers/", exchange -> StubServer.sendFile(exchange,
                new File(StubServer.DATA, exchange.getRequestURI().getPath().substring(BASE.length()))));
    }
}
