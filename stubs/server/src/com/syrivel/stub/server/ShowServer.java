/*
 * Stand-in for the show's server: the one back end the app talks to (content updates, login,
 * user-data sync, statistics, votes, feed, forms, and the other web services of
 * ActivTouchWebServicesFacade). It listens on 127.0.0.1 only and does its work on its data folder
 * (stubs/server/data): it serves the show's files with their SHA-1 index, database revisions from
 * revision SQL files, images, users and their synced user data, and stores what the app posts.
 *
 * Run it alone (from the project root):
 *   javac -d /tmp/showserver $(find stubs/server -name '*.java')
 *   java -cp /tmp/showserver com.syrivel.stub.server.ShowServer [dataDir] [port]
 * dataDir defaults to stubs/server/data, port to 8765 (the port of the app's server setting) or
 * to the system property showserver.port. In-process: new ShowServer(dataDir, port).start() and
 * stop().
 */
package com.syrivel.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShowServer {

    public static final int DEFAULT_PORT = 8765;

    private final File dataDir;
    private final int requestedPort;
    private final List<Object[]> routes = new ArrayList<>();
    /** Held by every handler while it reads-modifies-writes the data folder. */
    final Object dataLock = new Object();
    private HttpServer server;
    private ExecutorService executor;
    private boolean logRequests;

    public ShowServer(File dataDir) {
        this(dataDir, Integer.getInteger("showserver.port", DEFAULT_PORT));
    }

    /** A port of 0 takes a free port; getPort() tells which. */
    public ShowServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.requestedPort = port;
        new ContentHandler(this).register();
        new UserHandler(this).register();
        new EventHandler(this).register();
    }

    public synchronized ShowServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.createContext("/", this::dispatch);
            server.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("showserver.port", DEFAULT_PORT);
        if (!dataDir.isDirectory()) {
            System.err.println("No data folder " + dataDir.getAbsolutePath());
            System.exit(1);
        }
        ShowServer showServer = new ShowServer(dataDir, port);
        showServer.logRequests = true;
        showServer.start();
        System.out.println("Show server on http://127.0.0.1:" + showServer.getPort() + "/ serving " + dataDir.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(showServer::stop));
    }

    // ---------------------------------------------------------------- routing

    interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** Matches the path exactly (a trailing '/' aside). */
    void route(String method, String path, Route route) {
        routes.add(new Object[]{method, path, route, Boolean.FALSE});
    }

    /** Matches every path below the prefix (which ends with '/'). */
    void routeTree(String method, String prefix, Route route) {
        routes.add(new Object[]{method, prefix, route, Boolean.TRUE});
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange);
            reply = null;
            boolean pathKnown = false;
            for (Object[] entry : routes) {
                String path = (String) entry[1];
                boolean matches = (Boolean) entry[3]
                        ? request.path.startsWith(path) && request.path.length() > path.length()
                        : trimSlash(request.path).equals(trimSlash(path));
                if (matches) {
                    pathKnown = true;
                    if (entry[0].equals(request.method)) {
                        reply = ((Route) entry[2]).handle(request);
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = pathKnown ? Reply.error(405, "Method " + request.method + " not allowed on " + request.path)
                        : Reply.error(404, "No service at " + request.path);
            }
        } catch (IllegalArgumentException e) {
            reply = Reply.error(400, e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, e.toString());
        }
        if (logRequests) {
            System.out.println(reply.status + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String trimSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    // ---------------------------------------------------------------- request and reply

    static final class Request {
        final String method;
        final String path;
        final String host;
        final String contentType;
        final Map<String, String> query;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type != null ? type : "";
            query = parseParameters(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** A query parameter, "" when absent. */
        String param(String name) {
            String value = query.get(name);
            return value != null ? value : "";
        }

        /** The body read as application/x-www-form-urlencoded. */
        Map<String, String> form() {
            return parseParameters(bodyText());
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * A body that is one form field (e.g. data=... or message=...): everything after the
         * name, raw JSON kept as sent, anything else URL-decoded. Null when the body is not that
         * field.
         */
        String wholeField(String name) {
            String text = bodyText();
            if (!text.startsWith(name + "=")) {
                return null;
            }
            String value = text.substring(name.length() + 1);
            return looksLikeRawJson(value.trim()) ? value : decode(value);
        }

        String baseUrl() {
            return "http://" + host;
        }

    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return text(status, "text/html; charset=UTF-8", html);
        }

        static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        static Reply error(int status, String message) {
            return json(status, map("result", "error", "message", message));
        }

        /** The JSON {"message": text} the app shows as a toast. */
        static Reply message(String text) {
            return json(map("message", text));
        }
    }

    // ---------------------------------------------------------------- shared helpers

    /** Splits a&b=c pairs; values are URL-decoded, or kept raw when they are not valid encodings. */
    static Map<String, String> parseParameters(String raw) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return parameters;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(name, looksLikeRawJson(value) ? value : decode(value));
        }
        return parameters;
    }

    /** JSON the app put in a query or body without encoding it (e.g. stats "data={...}"). */
    static boolean looksLikeRawJson(String value) {
        return value.startsWith("{") || value.startsWith("[");
    }

    static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    File data(String relativePath) {
        return new File(dataDir, relativePath);
    }

    /** The folder of a show, or null when the code names no show folder. */
    File showDir(String showCode) {
        if (!isSafeName(showCode)) {
            return null;
        }
        File dir = new File(data("shows"), showCode);
        return dir.isDirectory() ? dir : null;
    }

    /** A single path segment: no separator, no "..", not hidden. */
    static boolean isSafeName(String name) {
        return name != null && !name.isEmpty() && !name.startsWith(".") && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    static boolean isLocale(String name) {
        return name != null && name.matches("[a-z]{2,3}(_[A-Z]{2})?");
    }

    static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    static String readText(File file) throws IOException {
        return new String(read(file), StandardCharsets.UTF_8);
    }

    /** Writes to a temporary file first, so readers never see half a file. */
    static void write(File file, byte[] content) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        Files.createDirectories(dir.toPath());
        File tmp = File.createTempFile(".upload", ".tmp", dir);
        try {
            Files.write(tmp.toPath(), content);
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            Files.deleteIfExists(tmp.toPath());
        }
    }

    static void writeText(File file, String text) throws IOException {
        write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Appends one JSON value as a line (JSON Lines). */
    static void appendJsonLine(File file, Object value) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        Files.write(file.toPath(), (Json.write(value) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** The JSON values of a JSON Lines file, none when it does not exist. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> readJsonLines(File file) throws IOException {
        List<Map<String, Object>> values = new ArrayList<>();
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    values.add((Map<String, Object>) Json.parse(line));
                }
            }
        }
        return values;
    }

    static void writeJsonLines(File file, List<Map<String, Object>> values) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> value : values) {
            text.append(Json.write(value)).append('\n');
        }
        writeText(file, text.toString());
    }

    static Properties loadProperties(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    static void storeProperties(File file, Properties properties, String comment) throws IOException {
        java.io.StringWriter text = new java.io.StringWriter();
        properties.store(text, comment);
        writeText(file, text.toString());
    }

    /** Sets one key of a properties file in place, keeping its other lines and comments. */
    static void setProperty(File file, String key, String value) throws IOException {
        Properties single = new Properties();
        single.setProperty(key, value);
        java.io.StringWriter entry = new java.io.StringWriter();
        single.store(entry, null);
        String line = "";
        for (String stored : entry.toString().split("\\R")) {
            if (!stored.startsWith("#")) {
                line = stored;
            }
        }
        List<String> lines = file.isFile() ? new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) : new ArrayList<>();
        boolean replaced = false;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).matches("\\s*" + java.util.regex.Pattern.quote(key) + "\\s*[=:].*")) {
                lines.set(i, line);
                replaced = true;
            }
        }
        if (!replaced) {
            lines.add(line);
        }
        writeText(file, String.join("\n", lines) + "\n");
    }

    static String sha1Hex(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] gunzip(byte[] content) throws IOException {
        try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(content))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static String contentTypeOf(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html; charset=UTF-8";
        if (name.endsWith(".json")) return "application/json; charset=UTF-8";
        if (name.endsWith(".xml")) return "text/xml; charset=UTF-8";
        if (name.endsWith(".txt")) return "text/plain; charset=UTF-8";
        return "application/octet-stream";
    }

    /** Server time as the show's data writes it (UTC, yyyy-MM-dd HH:mm:ss). */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String escapeHtml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
