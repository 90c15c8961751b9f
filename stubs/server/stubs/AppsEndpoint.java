/*
 * Stand-in for the apps server of the exit page (getadsdata.php, getadsdatanew.php,
 * getadsdatarecom.php): answers from stubs/data/apps.json, resolving each listed package to its app
 * (app_name, icon_url, banner_url, pkg_name, app_desc, app_tag), leaving out the asking app
 * (pkg_name) and pointing the icons at the placeholder served under /files/apps/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class AppsEndpoint {
    private AppsEndpoint() {
    }

    static void register(HttpServer server) {
        for (String name : new String[]{"getadsdata.php", "getadsdatanew.php", "getadsdatarecom.php"}) {
            server.createContext("/www/serverdata/" + name, exchange -> answer(exchange, name));
        }
    }

    private static void answer(HttpExchange exchange, String name) throws IOException {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, "apps.json").toPath()), StandardCharsets.UTF_8));
            String caller = StubServer.params(exchange).get("pkg_name");
            String icon = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/apps/icon.png";
            JSONObject answer = new JSONObject();
            if (name.equals("getadsdatarecom.php")) {
                answer.put("apps", apps(data, data.getJSONArray(name), caller, icon));
            } else {
                JSONArray pages = data.getJSONArray(name);
                for (int p = 0; p < pages.length(); p++) {
                    JSONArray sections = pages.getJSONObject(p).getJSONArray("sections");
                    for (int s = 0; s < sections.length(); s++) {
                        JSONObject section = sections.getJSONObject(s);
                        section.put("apps", apps(data, section.getJSONArray("apps"), caller, icon));
                    }
                }
                answer.put("pages", pages);
            }
            StubServer.sendJson(exchange, answer.toString());
        } catch (JSONException e) {
            StubServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The apps of the listed packages, the caller's own left out. */
    private static JSONArray apps(JSONObject data, JSONArray packages, String caller, String icon) throws JSONException {
        JSONArray apps = new JSONArray();
        for (int i = 0; i < packages.length(); i++) {
            String pkg = packages.getString(i);
            if (pkg.equals(caller)) {
                continue;
            }
            JSONObject app = data.getJSONObject("apps").getJSONObject(pkg);
            apps.put(new JSONObject().put("app_name", app.getString("app_name")).put("icon_url", icon).put("banner_url", icon)
                    .put("pkg_name", pkg).put("app_desc", app.getString("app_desc")).put("app_tag", app.getString("app_tag")));
        }
        return apps;
    }
}
