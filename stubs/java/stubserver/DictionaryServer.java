// Stand-in for the dictionary service (Free Dictionary API v2 shape): answers from the small English word
// list in stubs/data/dictionary.tsv, looked up case-insensitively.
// GET /api/v2/entries/en/{word}
//   -> 200 [{"word","phonetic","phonetics":[{"text","audio"}],
//            "meanings":[{"partOfSpeech","definitions":[{"definition","example","synonyms":[]}]}]}]
//   -> 404 {"title":"No Definitions Found","message":"...","resolution":"..."} for a word not in the list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class DictionaryServer extends StubServer {
    public static final String PATH = "/api/v2/entries/";
    private static final String LANGUAGE = "en";

    /** Lower-case word -> its entry. */
    private final Map<String, JsonObject> entries = new LinkedHashMap<>();

    public DictionaryServer() {
        // Columns: word, phonetic, part of speech, definition, example, synonyms (comma-separated).
        for (String[] row : readTable("dictionary.tsv")) {
            String word = row[0];
            // All rows for a word merge into one entry, so a found word always gives a one-element
            // array, whereas the real service can return several entries for one word.
            JsonObject entry = entries.computeIfAbsent(word.toLowerCase(Locale.ROOT), key -> newEntry(word, row[1]));
            JsonArray phonetics = entry.getAsJsonArray("phonetics");
            if (!row[1].isEmpty() && !containsText(phonetics, row[1])) {
                JsonObject phonetic = new JsonObject();
                phonetic.addProperty("text", row[1]);
                // Audio is always empty here, where the real service often gives an audio file
                // URL.
                phonetic.addProperty("audio", "");
                phonetics.add(phonetic);
            }
            JsonObject meaning = meaning(entry.getAsJsonArray("meanings"), row[2]);
            JsonObject definition = new JsonObject();
            definition.addProperty("definition", row[3]);
            if (row.length > 4 && !row[4].isEmpty()) definition.addProperty("example", row[4]);
            JsonArray synonyms = new JsonArray();
            if (row.length > 5 && !row[5].isEmpty()) {
                for (String synonym : row[5].split(",")) synonyms.add(synonym.trim());
            }
            // Definitions carry no antonyms, and entries no sourceUrls or license, all of which
            // the real service includes.
            definition.add("synonyms", synonyms);
            meaning.getAsJsonArray("definitions").add(definition);
        }
    }

    private static JsonObject newEntry(String word, String phonetic) {
        JsonObject entry = new JsonObject();
        entry.addProperty("word", word);
        entry.addProperty("phonetic", phonetic);
        entry.add("phonetics", new JsonArray());
        entry.add("meanings", new JsonArray());
        return entry;
    }

    private static boolean containsText(JsonArray phonetics, String text) {
        for (int i = 0; i < phonetics.size(); i++) {
            if (phonetics.get(i).getAsJsonObject().get("text").getAsString().equals(text)) return true;
        }
        return false;
    }

    /** The meaning for a part of speech, added at the end when the entry has none yet. */
    private static JsonObject meaning(JsonArray meanings, String partOfSpeech) {
        for (int i = 0; i < meanings.size(); i++) {
            JsonObject meaning = meanings.get(i).getAsJsonObject();
            if (meaning.get("partOfSpeech").getAsString().equals(partOfSpeech)) return meaning;
        }
        JsonObject meaning = new JsonObject();
        meaning.addProperty("partOfSpeech", partOfSpeech);
        meaning.add("definitions", new JsonArray());
        meanings.add(meaning);
        return meaning;
    }

    @Override
    protected void register(HttpServer server) {
        server.createContext(PATH, this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The path is decoded: /api/v2/entries/en/<word>
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/", -1);
        String word = parts.length == 2 && parts[0].equals(LANGUAGE) ? parts[1].trim().toLowerCase(Locale.ROOT) : "";
        JsonObject entry = entries.get(word);
        if (entry == null) {
            JsonObject notFound = new JsonObject();
            notFound.addProperty("title", "No Definitions Found");
            notFound.addProperty("message", "The word list of this dictionary has no definitions for the word you looked up.");
            notFound.addProperty("resolution", "Check the spelling, or look up another word.");
            sendJson(exchange, 404, notFound);
            return;
        }
        JsonArray body = new JsonArray();
        body.add(entry.deepCopy());
        sendJson(exchange, 200, body);
    }

    /** java stubserver.DictionaryServer [port] */
    public static void main(String[] args) throws IOException {
        DictionaryServer server = new DictionaryServer();
        server.start(portArg(args, 0));
        System.out.println("dictionary.base.url=" + server.baseUrl());
    }
}
