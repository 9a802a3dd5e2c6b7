// Stand-in support for the three servers the app calls (translation, dictionary, weather): a local
// HTTP server bound to 127.0.0.1, the helpers they share (query parsing, JSON answers) and the reading
// of their data files from stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class StubServer {
    /** System property naming the directory that holds the data files (default: stubs/data). */
    public static final String DATA_DIR_PROPERTY = "stubserver.data.dir";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private HttpServer server;

    /** Adds this server's handlers. */
    protected abstract void register(HttpServer server);

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        register(s);
        s.start();
        server = s;
        return port();
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The port from the first argument of a main, 0 when there is none. */
    static int portArg(String[] args, int index) {
        return args.length > index ? Integer.parseInt(args[index]) : 0;
    }

    /** Decoded query parameters; the first value of a repeated name wins. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(name, value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /**
     * The rows of a tab-separated data file, without blank lines and lines starting with '#'.
     * Looked up in the directory of the stubserver.data.dir property, then in stubs/data under the working
     * directory, then on the class path as stubs/data/NAME.
     */
    static List<String[]> readTable(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openData(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] cells = line.split("\t", -1);
                for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
                rows.add(cells);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
        return rows;
    }

    private static InputStream openData(String name) throws IOException {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) return Files.newInputStream(Path.of(dir, name));
        Path local = Path.of("stubs", "data", name);
        if (Files.isRegularFile(local)) return Files.newInputStream(local);
        InputStream in = StubServer.class.getResourceAsStream("/stubs/data/" + name);
        if (in == null) {
            throw new IOException("data file " + name + " not found (set -D" + DATA_DIR_PROPERTY
                    + ", run from the project directory or put stubs/data on the class path)");
        }
        return in;
    }
}
