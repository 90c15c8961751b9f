/*
 * Stand-in for the online transliteration service the keyboard asks for Gujarati candidates
 * (Prefs suggestion_url_1 + word + suggestion_url_2). It transliterates the Latin word itself with the
 * mapping table in stubs/data/transliteration_gu.txt and answers in the shape SuggestionResponseHandler
 * parses: ["SUCCESS",[["word",["candidate",...],[],{}]]].
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransliterationEndpoint {
    private static final String VIRAMA = "\u0ACD";
    private final Map<String, String[]> vowels = new HashMap<>();
    private final Map<String, String[]> consonants = new HashMap<>();

    TransliterationEndpoint() {
        try {
            for (String line : Files.readAllLines(new java.io.File(StubServer.DATA, "transliteration_gu.txt").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split("\\s+");
                if (f[0].equals("vowel")) {
                    vowels.put(f[1], new String[]{f[2], f[3].equals("-") ? "" : f[3]});
                } else if (f[0].equals("cons")) {
                    consonants.put(f[1], f[2].split("\\|"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(HttpServer server) {
        TransliterationEndpoint endpoint = new TransliterationEndpoint();
        server.createContext("/inputtools/request", exchange -> {
            Map<String, String> params = StubServer.params(exchange);
            String text = params.getOrDefault("text", "").trim();
            int num = Integer.parseInt(params.getOrDefault("num", "5"));
            StringBuilder json = new StringBuilder("[\"SUCCESS\",[[\"").append(text.replace("\"", "")).append("\",[");
            List<String> candidates = endpoint.candidates(text, num);
            for (int i = 0; i < candidates.size(); i++) {
                json.append(i == 0 ? "\"" : ",\"").append(candidates.get(i).replace("\"", "")).append('"');
            }
            StubServer.sendJson(exchange, json.append("],[],{}]]]").toString());
        });
    }

    /** The word split into table entries, longest match first; characters the table lacks stay as they are. */
    private List<String> tokens(String word) {
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < word.length(); ) {
            int len = Math.min(3, word.length() - i);
            while (len > 1 && !vowels.containsKey(word.substring(i, i + len)) && !consonants.containsKey(word.substring(i, i + len))) {
                len--;
            }
            tokens.add(word.substring(i, i + len));
            i += len;
        }
        return tokens;
    }

    /** The transliteration with the first letter of each entry, then one variant per consonant with alternatives. */
    List<String> candidates(String text, int num) {
        List<String> tokens = tokens(text.toLowerCase());
        Set<String> out = new LinkedHashSet<>();
        out.add(write(tokens, -1, 0));
        for (int i = 0; i < tokens.size(); i++) {
            String[] letters = consonants.get(tokens.get(i));
            for (int alt = 1; letters != null && alt < letters.length; alt++) {
                out.add(write(tokens, i, alt));
            }
        }
        out.remove("");
        return new ArrayList<>(out).subList(0, Math.min(Math.max(num, 1), out.size()));
    }

    private String write(List<String> tokens, int altIndex, int alt) {
        StringBuilder sb = new StringBuilder();
        boolean afterConsonant = false;
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if (consonants.containsKey(token)) {
                if (afterConsonant) {
                    sb.append(VIRAMA);
                }
                sb.append(consonants.get(token)[i == altIndex ? alt : 0]);
                afterConsonant = true;
            } else if (vowels.containsKey(token)) {
                sb.append(vowels.get(token)[afterConsonant ? 1 : 0]);
                afterConsonant = false;
            } else {
                sb.append(token);
                afterConsonant = false;
            }
        }
        return sb.toString();
    }
}
