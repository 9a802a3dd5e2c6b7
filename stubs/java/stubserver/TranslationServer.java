// Stand-in for the translation service (the "translate_a/single?client=gtx" endpoint the app calls): no served
// package translates, so this translates word by word from the small glossary in stubs/data/glossary.tsv,
// keeping unknown words, punctuation and the capital of the first letter, one segment per sentence.
// GET /translate_a/single?client=gtx&sl=<src|auto>&tl=<target>&dt=t&q=<text>
//   -> [[["<translated sentence>","<source sentence>",null,null], ...],null,"<source language>"]
// sl=auto picks the glossary language that knows most of the words (en on a tie or when none is known).
// 400 when q or tl is missing.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer extends StubServer {
    public static final String PATH = "/translate_a/single";

    private static final String DEFAULT_LANGUAGE = "en";
    /** A word: letters, marks and digits, with inner apostrophes or hyphens (it's, c'est, bem-vindo). */
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}\\p{N}]+(?:['\u2019-][\\p{L}\\p{M}\\p{N}]+)*");
    /** A sentence runs up to and including its . ! ? marks and the spaces after them. */
    private static final Pattern SENTENCE = Pattern.compile("[^.!?]*(?:[.!?]+\\s*|$)");

    /** A form of a glossary row in one language, as the file writes it. */
    private record Form(int row, String written) {}

    /** Language codes in the glossary's column order. */
    private final List<String> languages = new ArrayList<>();
    /** Per language: the forms of every row (first = the one written in a translation). */
    private final Map<String, List<String[]>> forms = new HashMap<>();
    /** Per language: lower-case form -> its row (an earlier row wins). */
    private final Map<String, Map<String, Form>> index = new HashMap<>();

    public TranslationServer() {
        List<String[]> table = readTable("glossary.tsv");
        String[] header = table.get(0);
        for (String code : header) {
            String lang = code.toLowerCase(Locale.ROOT);
            languages.add(lang);
            forms.put(lang, new ArrayList<>());
            index.put(lang, new HashMap<>());
        }
        for (int r = 1; r < table.size(); r++) {
            String[] cells = table.get(r);
            for (int c = 0; c < header.length; c++) {
                String lang = languages.get(c);
                String[] alternatives = c < cells.length ? cells[c].split("\\|") : new String[] {""};
                forms.get(lang).add(alternatives);
                for (String alternative : alternatives) {
                    if (alternative.isEmpty()) continue;
                    index.get(lang).putIfAbsent(alternative.toLowerCase(Locale.ROOT), new Form(r - 1, alternative));
                }
            }
        }
    }

    @Override
    protected void register(HttpServer server) {
        server.createContext(PATH, this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(PATH)) {
            sendJson(exchange, 404, error("not found"));
            return;
        }
        Map<String, String> params = query(exchange);
        String text = params.get("q");
        String target = params.get("tl");
        if (text == null || target == null || target.isEmpty()) {
            sendJson(exchange, 400, error("q and tl are required"));
            return;
        }
        String source = params.getOrDefault("sl", "auto");
        source = source.isEmpty() || source.equalsIgnoreCase("auto") ? detect(text) : language(source);
        target = language(target);

        JsonArray segments = new JsonArray();
        Matcher sentence = SENTENCE.matcher(text);
        while (sentence.find()) {
            String original = sentence.group();
            if (original.isEmpty()) continue;
            JsonArray segment = new JsonArray();
            segment.add(translate(original, source, target));
            segment.add(original);
            segment.add(JsonNull.INSTANCE);
            segment.add(JsonNull.INSTANCE);
            segments.add(segment);
        }
        JsonArray body = new JsonArray();
        body.add(segments);
        body.add(JsonNull.INSTANCE);
        body.add(source);
        sendJson(exchange, 200, body);
    }

    /** The glossary's code for a requested one ("pt-BR" -> "pt"); other codes stay as given, in lower case. */
    private String language(String code) {
        String lang = code.toLowerCase(Locale.ROOT);
        if (!index.containsKey(lang) && lang.indexOf('-') > 0 && index.containsKey(lang.substring(0, lang.indexOf('-')))) {
            return lang.substring(0, lang.indexOf('-'));
        }
        return lang;
    }

    /** The glossary language that knows most of the words; the default language on a tie. */
    private String detect(String text) {
        String best = DEFAULT_LANGUAGE;
        int bestCount = 0;
        for (String lang : languages) {
            int count = 0;
            Matcher word = WORD.matcher(text);
            while (word.find()) {
                if (index.get(lang).containsKey(word.group().toLowerCase(Locale.ROOT))) count++;
            }
            if (count > bestCount) {
                best = lang;
                bestCount = count;
            }
        }
        return best;
    }

    /**
     * Replaces each known word of one sentence by the first form of its glossary row in the target language
     * (the rows are concepts, so two non-English languages meet through their shared row).
     */
    private String translate(String sentence, String source, String target) {
        Map<String, Form> known = index.get(source);
        List<String[]> targetForms = forms.get(target);
        if (source.equals(target) || known == null || targetForms == null) return sentence;
        StringBuilder out = new StringBuilder();
        Matcher word = WORD.matcher(sentence);
        int end = 0;
        boolean first = true;
        while (word.find()) {
            out.append(sentence, end, word.start());
            end = word.end();
            String original = word.group();
            Form form = known.get(original.toLowerCase(Locale.ROOT));
            String translated = form == null ? "" : targetForms.get(form.row())[0];
            if (translated.isEmpty()) {
                out.append(original);
            } else {
                // A capital is kept where the source word has one that is not part of the word itself
                // (German nouns, English "I"), and always on the first word of a sentence.
                boolean capital = Character.isUpperCase(original.codePointAt(0))
                        && (first || !Character.isUpperCase(form.written().codePointAt(0)));
                out.append(capital ? capitalize(translated) : translated);
            }
            first = false;
        }
        out.append(sentence.substring(end));
        return out.toString();
    }

    private static String capitalize(String word) {
        int first = word.codePointAt(0);
        return new StringBuilder().appendCodePoint(Character.toUpperCase(first))
                .append(word.substring(Character.charCount(first))).toString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** java stubserver.TranslationServer [port] */
    public static void main(String[] args) throws IOException {
        TranslationServer server = new TranslationServer();
        server.start(portArg(args, 0));
        System.out.println("translation.base.url=" + server.baseUrl());
    }
}
