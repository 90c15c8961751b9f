/*
 * Stand-in ad-config endpoint: answers {"admob_data":[{banner_id, int_id, native_id, rewarded_id}]}
 * for the pkg_name sent, from stubs/data/adconfig.properties; an unknown package gets an empty list.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

final class AdConfigEndpoint {
    static final String PATH = "/getAppData/getDetails2.php";
    private static final String[] KEYS = {"banner_id", "int_id", "native_id", "rewarded_id"};

    private AdConfigEndpoint() {
    }

    static void register(HttpServer server) {
        server.createContext(PATH, exchange -> {
            String pkg = String.valueOf(StubServer.params(exchange).get("pkg_name"));
            Properties ids = new Properties();
            try (Reader in = new FileReader(new File(StubServer.DATA, "adconfig.properties"))) {
                ids.load(in);
            }
            StringBuilder json = new StringBuilder("{\"admob_data\":[");
            if (ids.containsKey(pkg + ".banner_id")) {
                json.append('{');
                for (String key : KEYS) {
                    json.append(json.charAt(json.length() - 1) == '{' ? "" : ",").append('"').append(key)
                            .append("\":\"").append(ids.getProperty(pkg + "." + key, "")).append('"');
                }
                json.append('}');
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
    }
}
