package com.syrivel.stub.server;

import com.syrivel.stub.server.ShowServer.Reply;
import com.syrivel.stub.server.ShowServer.Request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Show content: file index and files, database revisions, images, locales, active shows, market
 * version and page, file upload, application binary publication, app-driver translation and the
 * notification configuration.
 *
 * Data: shows/<code>/show.properties (name, active, locales, package), shows/<code>/files/ (files
 * of every locale) and files/<locale>/ (files of one locale, over the shared ones),
 * shows/<code>/revisions/<locale>/<id>.sql, shows/<code>/translations/<locale>.properties,
 * shows/<code>/binaries/<platform>/<version>/ (published), public/var/ (images),
 * market/version.txt, filemanager.properties (login, password), notifications/<package>.json.
 */
final class ContentHandler {

    private final ShowServer server;
    /** path -> {lastModified:length, sha1}: files are hashed again only when they change. */
    private final Map<String, String[]> hashes = new ConcurrentHashMap<>();

    ContentHandler(ShowServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/files/index", this::fileIndex);
        server.route("GET", "/files/get", this::file);
        server.route("POST", "/files/upload", this::uploadFile);
        server.route("GET", "/revisions", this::revisions);
        server.route("GET", "/locales", this::locales);
        server.route("GET", "/shows/active", this::activeShows);
        server.routeTree("GET", "/public/var/", this::publicResource);
        server.routeTree("GET", "/resources/", this::showResource);
        server.route("GET", "/market/version", this::marketVersion);
        server.route("GET", "/market/app", this::marketPage);
        server.route("POST", "/binaries", this::publishBinary);
        server.route("POST", "/appdriver/translate", this::translate);
        server.route("GET", "/notifications/configuration", this::notificationConfiguration);
        server.route("POST", "/notifications/register", this::registerNotifications);
    }

    // ---------------------------------------------------------------- files

    /** [{"file","hash"}] of the shared files and those of the locale, hash = SHA-1 of the served bytes. */
    private Reply fileIndex(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        Map<String, File> files = new TreeMap<>();
        File filesDir = new File(showDir, "files");
        putFiles(files, filesDir);
        String locale = request.param("locale");
        if (ShowServer.isLocale(locale)) {
            putFiles(files, new File(filesDir, locale));
        }
        List<Object> index = new ArrayList<>();
        for (Map.Entry<String, File> entry : files.entrySet()) {
            index.add(ShowServer.map("file", entry.getKey(), "hash", hash(entry.getValue())));
        }
        return Reply.json(index);
    }

    private static void putFiles(Map<String, File> files, File dir) {
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile() && ShowServer.isSafeName(file.getName())) {
                    files.put(file.getName(), file);
                }
            }
        }
    }

    private String hash(File file) throws IOException {
        String stamp = file.lastModified() + ":" + file.length();
        String[] known = hashes.get(file.getPath());
        if (known == null || !known[0].equals(stamp)) {
            known = new String[]{stamp, ShowServer.sha1Hex(ShowServer.read(file))};
            hashes.put(file.getPath(), known);
        }
        return known[1];
    }

    /**
     * One file as stored (the bytes the index hash is made of): the locale's copy first, then the
     * shared one. uncompressed=true unpacks a gzip-stored file; checksum and version are accepted
     * and not used.
     */
    private Reply file(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String name = request.param("file");
        if (!ShowServer.isSafeName(name)) {
            return Reply.error(400, "Bad file name " + name);
        }
        File filesDir = new File(showDir, "files");
        String lang = request.param("lang");
        File file = ShowServer.isLocale(lang) ? new File(new File(filesDir, lang), name) : null;
        if (file == null || !file.isFile()) {
            file = new File(filesDir, name);
        }
        if (!file.isFile()) {
            return Reply.error(404, "No file " + name);
        }
        byte[] content = ShowServer.read(file);
        if ("true".equals(request.param("uncompressed")) && content.length > 2
                && (content[0] & 0xff) == 0x1f && (content[1] & 0xff) == 0x8b) {
            content = ShowServer.gunzip(content);
        }
        return Reply.bytes("application/octet-stream", content);
    }

    /** Stores the body as files/<file> (or files/<locale>/<name> for "<locale>/<name>"): it joins the index at once. */
    private Reply uploadFile(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        if (!isFileManager(request)) {
            return Reply.error(401, "Wrong file manager login or password");
        }
        String name = request.param("file");
        String[] parts = name.split("/", -1);
        boolean valid = parts.length == 1 ? ShowServer.isSafeName(parts[0])
                : parts.length == 2 && ShowServer.isLocale(parts[0]) && ShowServer.isSafeName(parts[1]);
        if (!valid) {
            return Reply.error(400, "Bad file name " + name);
        }
        File file = new File(new File(showDir, "files"), name);
        synchronized (server.dataLock) {
            ShowServer.write(file, request.body);
        }
        return Reply.json(ShowServer.map("result", "success", "file", name, "hash", hash(file)));
    }

    private boolean isFileManager(Request request) throws IOException {
        Properties manager = ShowServer.loadProperties(server.data("filemanager.properties"));
        String login = manager.getProperty("login");
        return login != null && login.equals(request.param("login"))
                && manager.getProperty("password", "").equals(request.param("password"));
    }

    // ---------------------------------------------------------------- database revisions

    /**
     * The revisions after the client's one, in the format JRevisionResponse reads: int client
     * revision, int latest revision, int statement count, UTF show, UTF locale, UTF server time,
     * then a gzip stream of count writeUTF statements. Nothing new is count 0 (and an empty gzip
     * stream, which the client still opens).
     */
    private Reply revisions(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String lang = request.param("lang");
        if (!ShowServer.isLocale(lang)) {
            return Reply.error(400, "Bad locale " + lang);
        }
        int from;
        try {
            from = Integer.parseInt(request.param("from").trim());
        } catch (NumberFormatException e) {
            return Reply.error(400, "Bad revision id " + request.param("from"));
        }
        TreeMap<Integer, File> revisions = new TreeMap<>();
        File[] files = new File(new File(showDir, "revisions"), lang).listFiles();
        if (files != null) {
            for (File file : files) {
                Matcher m = Pattern.compile("(\\d+)\\.sql").matcher(file.getName());
                if (file.isFile() && m.matches() && Integer.parseInt(m.group(1)) > from) {
                    revisions.put(Integer.parseInt(m.group(1)), file);
                }
            }
        }
        List<String> statements = new ArrayList<>();
        for (File file : revisions.values()) {
            statements.addAll(splitStatements(ShowServer.readText(file)));
        }
        int latest = revisions.isEmpty() ? from : revisions.lastKey();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(bytes);
        header.writeInt(from);
        header.writeInt(latest);
        header.writeInt(statements.size());
        header.writeUTF(request.param("show"));
        header.writeUTF(lang);
        header.writeUTF(ShowServer.now());
        header.flush();
        DataOutputStream content = new DataOutputStream(new GZIPOutputStream(bytes));
        for (String statement : statements) {
            try {
                content.writeUTF(statement);
            } catch (UTFDataFormatException e) {
                return Reply.error(500, "Statement longer than 65535 bytes in a revision of " + lang);
            }
        }
        content.close();
        return Reply.bytes("application/octet-stream", bytes.toByteArray());
    }

    /**
     * SQL script -> statements ending with ';', comments dropped, quotes kept; a CREATE TRIGGER
     * runs to its END.
     */
    static List<String> splitStatements(String script) {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int i = 0;
        while (i < script.length()) {
            char c = script.charAt(i);
            if (c == '-' && script.startsWith("--", i)) {
                int end = script.indexOf('\n', i);
                i = end < 0 ? script.length() : end;
                continue;
            }
            if (c == '/' && script.startsWith("/*", i)) {
                int end = script.indexOf("*/", i + 2);
                i = end < 0 ? script.length() : end + 2;
                current.append(' ');
                continue;
            }
            if (c == '\'' || c == '"' || c == '`' || c == '[') {
                char close = c == '[' ? ']' : c;
                int end = i + 1;
                while (end < script.length()) {
                    if (script.charAt(end) == close) {
                        if (close != ']' && end + 1 < script.length() && script.charAt(end + 1) == close) {
                            end += 2;
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                end = Math.min(end + 1, script.length());
                current.append(script, i, end);
                i = end;
                continue;
            }
            current.append(c);
            i++;
            if (c == ';') {
                String statement = current.toString().trim();
                boolean inTrigger = statement.toUpperCase().matches("(?s)CREATE\\s+(TEMP\\s+|TEMPORARY\\s+)?TRIGGER\\b.*")
                        && !statement.toUpperCase().matches("(?s).*\\bEND\\s*;");
                if (!inTrigger) {
                    if (statement.length() > 1) {
                        statements.add(statement);
                    }
                    current.setLength(0);
                }
            }
        }
        String rest = current.toString().trim();
        if (!rest.isEmpty()) {
            statements.add(rest + ";");
        }
        return statements;
    }

    // ---------------------------------------------------------------- shows and locales

    /** [{"locale"}] from the show's "locales" setting. */
    private Reply locales(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        List<Object> locales = new ArrayList<>();
        for (String locale : showSettings(showDir).getProperty("locales", "").split("[,\\s]+")) {
            if (!locale.isEmpty()) {
                locales.add(ShowServer.map("locale", locale));
            }
        }
        return Reply.json(locales);
    }

    /** The codes of the show folders whose show.properties does not say active=false. */
    private Reply activeShows(Request request) throws IOException {
        List<Object> shows = new ArrayList<>();
        File[] dirs = server.data("shows").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (!"false".equalsIgnoreCase(showSettings(dir).getProperty("active", "true").trim())) {
                    shows.add(dir.getName());
                }
            }
        }
        return Reply.json(shows);
    }

    private static Properties showSettings(File showDir) throws IOException {
        return ShowServer.loadProperties(new File(showDir, "show.properties"));
    }

    // ---------------------------------------------------------------- images

    /** ressource_url + path, e.g. k0/k1/k2/k3/<file> or a file_resource full_path + file name. */
    private Reply publicResource(Request request) throws IOException {
        return resource(request.path.substring("/public/var/".length()));
    }

    /** url.download.resource: /resources/<show>/<k0>/<k1>/<k2>/<k3>/<file>, from the same images. */
    private Reply showResource(Request request) throws IOException {
        String rest = request.path.substring("/resources/".length());
        int slash = rest.indexOf('/');
        if (slash < 0 || server.showDir(rest.substring(0, slash)) == null) {
            return Reply.error(404, "Unknown show in " + request.path);
        }
        return resource(rest.substring(slash + 1));
    }

    private Reply resource(String path) throws IOException {
        File file = server.data("public/var");
        for (String segment : path.split("/")) {
            if (!ShowServer.isSafeName(segment)) {
                return Reply.error(400, "Bad resource path " + path);
            }
            file = new File(file, segment);
        }
        if (!file.isFile()) {
            return Reply.error(404, "No resource " + path);
        }
        return Reply.bytes(ShowServer.contentTypeOf(file.getName()), ShowServer.read(file));
    }

    // ---------------------------------------------------------------- market

    /** The version code of the app on the market: a bare integer. */
    private Reply marketVersion(Request request) throws IOException {
        File file = server.data("market/version.txt");
        if (!file.isFile()) {
            return Reply.error(404, "No market version");
        }
        String version = ShowServer.readText(file).trim();
        if (!version.matches("\\d+")) {
            return Reply.error(500, "market/version.txt holds no version code");
        }
        return Reply.text(200, "text/plain; charset=UTF-8", version);
    }

    /** The market page (market_url): the version code and the published Android binaries. */
    private Reply marketPage(Request request) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>Market</title></head><body><h1>Show application</h1>");
        File version = server.data("market/version.txt");
        html.append("<p>Version code on the market: ")
                .append(version.isFile() ? ShowServer.escapeHtml(ShowServer.readText(version).trim()) : "none").append("</p><ul>");
        File[] shows = server.data("shows").listFiles(File::isDirectory);
        if (shows != null) {
            Arrays.sort(shows);
            for (File show : shows) {
                File[] versions = new File(show, "binaries/android").listFiles(File::isDirectory);
                if (versions != null) {
                    Arrays.sort(versions);
                    for (File v : versions) {
                        html.append("<li>").append(ShowServer.escapeHtml(show.getName())).append(' ')
                                .append(ShowServer.escapeHtml(v.getName())).append("</li>");
                    }
                }
            }
        }
        return Reply.html(200, html.append("</ul></body></html>").toString());
    }

    // ---------------------------------------------------------------- publication

    /** Multipart upload (parts "ipa" and "icon") stored under binaries/<platform>/<version>/. */
    private Reply publishBinary(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        if (!isFileManager(request)) {
            return Reply.error(401, "Wrong file manager login or password");
        }
        String platform = request.param("platform");
        String version = request.param("version");
        if (!ShowServer.isSafeName(platform) || !ShowServer.isSafeName(version)) {
            return Reply.error(400, "Bad platform or version");
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(request.contentType);
        if (!request.contentType.startsWith("multipart/form-data") || !boundary.find()) {
            return Reply.error(400, "multipart/form-data expected");
        }
        File dir = new File(showDir, "binaries/" + platform + "/" + version);
        List<Object> stored = new ArrayList<>();
        synchronized (server.dataLock) {
            for (Object[] part : multipartParts(request.body, boundary.group(1))) {
                String fileName = (String) part[1];
                if (!ShowServer.isSafeName(fileName)) {
                    fileName = part[0] + ".bin";
                }
                ShowServer.write(new File(dir, fileName), (byte[]) part[2]);
                stored.add(ShowServer.map("part", part[0], "file", fileName, "size", ((byte[]) part[2]).length));
            }
        }
        if (stored.isEmpty()) {
            return Reply.error(400, "No file part");
        }
        return Reply.json(ShowServer.map("result", "success", "platform", platform, "version", version, "files", stored));
    }

    /** {part name, file name, bytes} of each part that carries a file name. */
    private static List<Object[]> multipartParts(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find() && fileName.find()) {
                    int contentEnd = next - 2;
                    parts.add(new Object[]{name.group(1), fileName.group(1),
                            Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd))});
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- translation

    /**
     * App-driver text in, same text out with every attribute value and text node found in
     * translations/<lang>.properties replaced by its translation.
     */
    private Reply translate(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String lang = request.param("lang");
        File dictionaryFile = new File(showDir, "translations/" + lang + ".properties");
        if (!ShowServer.isLocale(lang) || !dictionaryFile.isFile()) {
            return Reply.error(404, "No translation for " + lang);
        }
        Properties dictionary = ShowServer.loadProperties(dictionaryFile);
        Matcher m = Pattern.compile("(=\")([^\"]*)(\")|(>)([^<>]+)(<)").matcher(request.bodyText());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            boolean attribute = m.group(1) != null;
            String text = attribute ? m.group(2) : m.group(5);
            String trimmed = text.trim();
            String translation = dictionary.getProperty(trimmed);
            String replaced = translation == null ? text : text.replace(trimmed, translation);
            String whole = attribute ? m.group(1) + replaced + m.group(3) : m.group(4) + replaced + m.group(6);
            m.appendReplacement(out, Matcher.quoteReplacement(whole));
        }
        m.appendTail(out);
        return Reply.bytes("text/xml; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Body message=<json> with show_package, show_name, show_api_key, show_sender_id and
     * option=create-show: stored as notifications/<show_package>.json.
     */
    private Reply registerNotifications(Request request) throws IOException {
        String message = request.wholeField("message");
        if (message == null) {
            return Reply.error(400, "No message field");
        }
        Map<String, Object> registration = Json.parseObject(message);
        if (!"create-show".equals(registration.get("option"))) {
            return Reply.error(400, "Unknown option " + registration.get("option"));
        }
        Object showPackage = registration.get("show_package");
        if (!(showPackage instanceof String) || !ShowServer.isSafeName((String) showPackage)) {
            return Reply.error(400, "Bad show_package");
        }
        Map<String, Object> stored = ShowServer.map("show_package", showPackage, "show_name", registration.get("show_name"),
                "show_api_key", registration.get("show_api_key"), "show_sender_id", registration.get("show_sender_id"),
                "registered", ShowServer.now());
        File file = server.data("notifications/" + showPackage + ".json");
        boolean known = file.isFile();
        synchronized (server.dataLock) {
            ShowServer.writeText(file, Json.write(stored));
        }
        return Reply.json(ShowServer.map("result", "success", "show_package", showPackage, "created", !known));
    }

    /** The notification registration of the show's package (show.properties "package"). */
    private Reply notificationConfiguration(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String showPackage = showSettings(showDir).getProperty("package", "");
        File file = server.data("notifications/" + showPackage + ".json");
        if (!ShowServer.isSafeName(showPackage) || !file.isFile()) {
            return Reply.error(404, "Show " + request.param("show") + " is not registered for notifications");
        }
        return Reply.bytes("application/json; charset=UTF-8", ShowServer.read(file));
    }
}
