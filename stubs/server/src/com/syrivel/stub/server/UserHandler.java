/*
 * Serves a show app's user endpoints, which register() attaches to the ShowServer, over per-user
 * files in the server's data directory: a properties file per login, plus JSON-lines files of
 * user_data records and of badge contacts keyed by the user's id. Each handler first resolves the
 * caller by login or confirmation number and password, compared as plain text, and returns a JSON
 * or HTML Reply. Sync reads the user's record store, merges the posted dirty records under a new
 * timestamp (one above any stored timestamp), and replies with SQLite statement strings for the
 * device to run. Writes to the shared files happen inside server.dataLock. Badge lookups append
 * contact entries that the web page later marks as read.
 */
package com.syrivel.stub.server;

import com.syrivel.stub.server.ShowServer.Reply;
import com.syrivel.stub.server.ShowServer.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users: login, registration, user-data sync (full, partial, and the push / pull addresses),
 * badge count, contact data by badge, alternate e-mail and the authenticated web pages.
 *
 * Data: users/<login>.properties (password, id, registration.id, firstName, lastName, nickname,
 * backingType, demogAnswers, badge and the contact fields), userdata/<user id>.jsonl (the user's
 * user_data records as the server holds them, one JSON object a line, with their sync timestamp),
 * contacts/<user id>.jsonl (badge contacts: retrieved / retrieved_by, read flag), web/<page>.html.
 */
final class UserHandler {

    /** Columns of user_data the device sends as dirty records (and the server sends back). */
    private static final List<String> COLUMNS = Arrays.asList("sherpa_key", "user_id", "class_type", "group_type",
            "target_type", "target_id", "pl_int", "pl_bool", "pl_dt1", "pl_dt2", "pl_str1", "pl_str2", "pl_str3",
            "update_time");
    private static final Set<String> INTEGER_COLUMNS = new HashSet<>(Arrays.asList("target_id", "pl_int", "pl_bool"));
    private static final List<String> CONTACT_FIELDS = Arrays.asList("email", "title", "phone", "firstName", "lastName",
            "company", "city", "state", "country", "zipCode");

    private final ShowServer server;

    UserHandler(ShowServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/login", this::login);
        server.route("GET", "/register", this::register);
        server.route("POST", "/sync/full", request -> sync(request, true));
        server.route("POST", "/sync/partial", request -> sync(request, false));
        server.route("POST", "/userdata/push", request -> sync(request, false));
        server.route("GET", "/userdata/pull", this::pull);
        server.route("GET", "/badge", this::badge);
        server.route("GET", "/contacts", this::contactData);
        server.route("GET", "/json-services/save-alt-email/", this::saveAltEmail);
        server.routeTree("GET", "/web/", this::webPage);
    }

    // ---------------------------------------------------------------- users

    /** A user with its login under "login", or null. */
    private Properties user(String login) throws IOException {
        if (!ShowServer.isSafeName(login)) {
            return null;
        }
        File file = userFile(login);
        if (!file.isFile()) {
            return null;
        }
        Properties user = ShowServer.loadProperties(file);
        user.setProperty("login", login);
        return user;
    }

    private File userFile(String login) {
        return new File(server.data("users"), login + ".properties");
    }

    /** The user whose login and password match, or null. */
    private Properties authenticate(String login, String password) throws IOException {
        Properties user = user(login);
        return user != null && user.getProperty("password", "").equals(password) && !password.isEmpty() ? user : null;
    }

    private List<Properties> allUsers() throws IOException {
        List<Properties> users = new ArrayList<>();
        File[] files = server.data("users").listFiles((dir, name) -> name.endsWith(".properties"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Properties user = user(file.getName().substring(0, file.getName().length() - ".properties".length()));
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    private Properties userWith(String property, String value) throws IOException {
        if (value.isEmpty()) {
            return null;
        }
        for (Properties user : allUsers()) {
            if (value.equals(user.getProperty(property))) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- login and registration

    /**
     * login_url (login, password) or url.login (userId, password): {"authenticated":true,"user":{...}}
     * as the login result writers read it, or {"authenticated":false}.
     */
    private Reply login(Request request) throws IOException {
        String login = request.query.containsKey("login") ? request.param("login") : request.param("userId");
        Properties user = authenticate(login, request.param("password"));
        if (user == null) {
            return Reply.json(ShowServer.map("authenticated", false, "message", "Unknown user or wrong password"));
        }
        List<Object> answers = new ArrayList<>();
        for (String answer : user.getProperty("demogAnswers", "").split("[,\\s]+")) {
            if (!answer.isEmpty()) {
                answers.add(ShowServer.map("answerId", answer));
            }
        }
        Map<String, Object> answerHolder = new LinkedHashMap<>();
        if (answers.size() == 1) {
            answerHolder.put("registrationDemogAnswer", answers.get(0));
        } else if (answers.size() > 1) {
            answerHolder.put("registrationDemogAnswer", answers);
        }
        Map<String, Object> registration = ShowServer.map("id", user.getProperty("registration.id", ""),
                "firstName", user.getProperty("firstName", ""), "lastName", user.getProperty("lastName", ""),
                "nickname", user.getProperty("nickname", ""));
        Map<String, Object> userJson = ShowServer.map("id", user.getProperty("id", ""),
                "backingType", user.getProperty("backingType", ""), "registration", registration,
                "registrationDemogAnswersCount", answers.size(), "registrationDemogAnswers", answerHolder);
        return Reply.json(ShowServer.map("authenticated", true, "user", userJson));
    }

    /** register_url (login, password, locale): a new users/<login>.properties; {"registerError"} on failure. */
    private Reply register(Request request) throws IOException {
        String login = request.param("login");
        String password = request.param("password");
        if (!login.matches("[A-Za-z0-9@._+-]{1,64}") || login.startsWith(".")) {
            return Reply.json(ShowServer.map("registerError", "The user name may only hold letters, digits and @._+-"));
        }
        if (password.isEmpty()) {
            return Reply.json(ShowServer.map("registerError", "A password is required"));
        }
        synchronized (server.dataLock) {
            if (userFile(login).exists()) {
                return Reply.json(ShowServer.map("registerError", "The user name " + login + " is already taken"));
            }
            int next = 1;
            for (Properties user : allUsers()) {
                Matcher m = Pattern.compile("U(\\d+)").matcher(user.getProperty("id", ""));
                if (m.matches()) {
                    next = Math.max(next, Integer.parseInt(m.group(1)) + 1);
                }
            }
            Properties user = new Properties();
            user.setProperty("password", password);
            user.setProperty("id", "U" + next);
            user.setProperty("registration.id", "R" + next);
            user.setProperty("badge", "B" + next);
            user.setProperty("nickname", login);
            user.setProperty("backingType", "attendee");
            user.setProperty("locale", request.param("locale"));
            user.setProperty("registered", ShowServer.now());
            ShowServer.storeProperties(userFile(login), user, "Registered from the app");
            return Reply.json(ShowServer.map("registered", true, "user", ShowServer.map("id", "U" + next)));
        }
    }

    // ---------------------------------------------------------------- user-data sync

    /**
     * Form confirmationNumber, zipCode, origin, data = {"dirty_records":[...], "record_timestamps":
     * [{"timestamp","sherpa_keys"}]} (timestamps on full sync only). The posted records are stored
     * with a new timestamp; the reply's transactions mark them clean on the device (dirty = 0 and
     * that timestamp), or give back the server's newer version. A full sync also sends the records
     * the device lacks or holds in an older version, deletes on the device the records the server
     * no longer has, and drops on the server the records the device has deleted (a timestamp group
     * the device reports without them).
     */
    private Reply sync(Request request, boolean full) throws IOException {
        Map<String, String> form = request.form();
        Properties user = authenticate(value(form.get("confirmationNumber")), value(form.get("zipCode")));
        if (user == null) {
            return Reply.json(401, ShowServer.map("result", "error", "message", "Unknown user or wrong password"));
        }
        Map<String, Object> data = Json.parseObject(value(form.get("data")).isEmpty() ? "{}" : form.get("data"));
        List<Object> transactions = new ArrayList<>();
        synchronized (server.dataLock) {
            File storeFile = server.data("userdata/" + user.getProperty("id") + ".jsonl");
            Map<String, Map<String, Object>> store = new LinkedHashMap<>();
            for (Map<String, Object> record : ShowServer.readJsonLines(storeFile)) {
                store.put(Json.asText(record.get("sherpa_key")), record);
            }
            long timestamp = System.currentTimeMillis() / 1000;
            for (Map<String, Object> record : store.values()) {
                timestamp = Math.max(timestamp, toLong(record.get("timestamp")) + 1);
            }

            Set<String> posted = new HashSet<>();
            for (Object item : list(data.get("dirty_records"))) {
                if (!(item instanceof Map)) {
                    continue;
                }
                Map<?, ?> dirty = (Map<?, ?>) item;
                String key = Json.asText(dirty.get("sherpa_key"));
                if (key == null || key.isEmpty()) {
                    continue;
                }
                posted.add(key);
                String updateTime = Json.asText(dirty.get("update_time"));
                Map<String, Object> known = store.get(key);
                String knownTime = known == null ? null : Json.asText(known.get("update_time"));
                if (knownTime != null && updateTime != null && knownTime.compareTo(updateTime) > 0) {
                    // The server holds a newer edit: the device's posted version gives way to it.
                    transactions.add(Arrays.asList(
                            "DELETE FROM user_data WHERE sherpa_key = " + literal(key) + " AND update_time IS " + literal(updateTime) + ";",
                            insertSql(known)));
                    continue;
                }
                Map<String, Object> record = new LinkedHashMap<>();
                for (String column : COLUMNS) {
                    record.put(column, Json.asText(dirty.get(column)));
                }
                record.put("user_id", user.getProperty("id"));
                record.put("timestamp", timestamp);
                store.put(key, record);
                transactions.add(Arrays.asList("UPDATE user_data SET dirty = 0, timestamp = " + timestamp
                        + " WHERE sherpa_key = " + literal(key) + " AND update_time IS " + literal(updateTime) + ";"));
            }

            if (full) {
                Map<String, Long> deviceClean = new LinkedHashMap<>();
                for (Object item : list(data.get("record_timestamps"))) {
                    if (item instanceof Map) {
                        long groupTimestamp = toLong(((Map<?, ?>) item).get("timestamp"));
                        for (Object key : list(((Map<?, ?>) item).get("sherpa_keys"))) {
                            deviceClean.put(Json.asText(key), groupTimestamp);
                        }
                    }
                }
                Set<Long> deviceGroups = new HashSet<>(deviceClean.values());
                for (Map<String, Object> record : new ArrayList<>(store.values())) {
                    String key = Json.asText(record.get("sherpa_key"));
                    long recordTimestamp = toLong(record.get("timestamp"));
                    if (posted.contains(key)) {
                        continue;
                    }
                    Long deviceTimestamp = deviceClean.get(key);
                    if (deviceTimestamp == null && deviceGroups.contains(recordTimestamp)) {
                        store.remove(key);
                    } else if (deviceTimestamp == null || deviceTimestamp != recordTimestamp) {
                        transactions.add(Arrays.asList(
                                "DELETE FROM user_data WHERE sherpa_key = " + literal(key) + " AND dirty = 0;",
                                insertSql(record)));
                    }
                }
                for (String key : deviceClean.keySet()) {
                    if (!store.containsKey(key) && !posted.contains(key)) {
                        transactions.add(Arrays.asList("DELETE FROM user_data WHERE sherpa_key = " + literal(key) + " AND dirty = 0;"));
                    }
                }
            }
            ShowServer.writeJsonLines(storeFile, new ArrayList<>(store.values()));
        }
        return Reply.json(ShowServer.map("result", "success", "transactions", transactions));
    }

    /** pull_user_data_url (login, password): every record of the user, as sync transactions. */
    private Reply pull(Request request) throws IOException {
        Properties user = authenticate(request.param("login"), request.param("password"));
        if (user == null) {
            return Reply.json(401, ShowServer.map("result", "error", "message", "Unknown user or wrong password"));
        }
        List<Object> transactions = new ArrayList<>();
        synchronized (server.dataLock) {
            for (Map<String, Object> record : ShowServer.readJsonLines(server.data("userdata/" + user.getProperty("id") + ".jsonl"))) {
                transactions.add(Arrays.asList("DELETE FROM user_data WHERE sherpa_key = "
                        + literal(Json.asText(record.get("sherpa_key"))) + " AND dirty = 0;", insertSql(record)));
            }
        }
        return Reply.json(ShowServer.map("result", "success", "transactions", transactions));
    }

    /** Inserts the server's record clean (dirty = 0, its timestamp), unless the device holds a dirty one. */
    private static String insertSql(Map<String, Object> record) {
        StringBuilder sql = new StringBuilder("INSERT OR IGNORE INTO user_data (");
        StringBuilder values = new StringBuilder();
        for (String column : COLUMNS) {
            sql.append(column).append(", ");
            String value = Json.asText(record.get(column));
            values.append(INTEGER_COLUMNS.contains(column) && value != null && value.matches("-?\\d+") ? value : literal(value)).append(", ");
        }
        return sql.append("dirty, timestamp) VALUES (").append(values).append("0, ")
                .append(toLong(record.get("timestamp"))).append(");").toString();
    }

    private static String literal(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    private static long toLong(Object value) {
        String text = Json.asText(value);
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- badge contacts

    /** badgeURL + confirmationNumber, zipCode: {"success":"true","notificationCount":"N"}, N = unread contacts. */
    private Reply badge(Request request) throws IOException {
        Properties user = authenticate(request.param("confirmationNumber"), request.param("zipCode"));
        if (user == null) {
            return Reply.json(ShowServer.map("success", "false", "message", "Unknown user or wrong password"));
        }
        int unread = 0;
        synchronized (server.dataLock) {
            for (Map<String, Object> contact : ShowServer.readJsonLines(contactsFile(user))) {
                if (Boolean.FALSE.equals(contact.get("read"))) {
                    unread++;
                }
            }
        }
        return Reply.json(ShowServer.map("success", "true", "notificationCount", Integer.toString(unread)));
    }

    /**
     * url.get.contact.data.by.badge (user_id of the requester, badge): the badge holder's contact
     * fields; the requester's contacts and the holder's notifications record the exchange.
     */
    private Reply contactData(Request request) throws IOException {
        if (server.showDir(request.param("show")) == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        Properties requester = userWith("id", request.param("user_id"));
        if (requester == null) {
            return Reply.error(401, "Unknown user " + request.param("user_id"));
        }
        Properties holder = userWith("badge", request.param("badge"));
        if (holder == null) {
            return Reply.error(404, "Unknown badge " + request.param("badge"));
        }
        Map<String, Object> contact = new LinkedHashMap<>();
        for (String field : CONTACT_FIELDS) {
            contact.put(field, holder.getProperty(field, ""));
        }
        synchronized (server.dataLock) {
            ShowServer.appendJsonLine(contactsFile(requester), contactEntry("retrieved", holder, true));
            ShowServer.appendJsonLine(contactsFile(holder), contactEntry("retrieved_by", requester, false));
        }
        return Reply.json(contact);
    }

    private static Map<String, Object> contactEntry(String type, Properties other, boolean read) {
        return ShowServer.map("type", type, "user_id", other.getProperty("id", ""),
                "name", (other.getProperty("firstName", "") + " " + other.getProperty("lastName", "")).trim(),
                "company", other.getProperty("company", ""), "time", ShowServer.now(), "read", read);
    }

    private File contactsFile(Properties user) {
        return server.data("contacts/" + user.getProperty("id") + ".jsonl");
    }

    // ---------------------------------------------------------------- alternate e-mail and web pages

    /** confirmationNumber, zipCode, altemail: stored as the user's altEmail. */
    private Reply saveAltEmail(Request request) throws IOException {
        Properties user = authenticate(request.param("confirmationNumber"), request.param("zipCode"));
        if (user == null) {
            return Reply.json(ShowServer.map("authenticated", "false", "savestatus", "failure"));
        }
        String email = request.param("altemail").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(ShowServer.map("authenticated", "true", "savestatus", "failure", "message", "Invalid e-mail address"));
        }
        synchronized (server.dataLock) {
            ShowServer.setProperty(userFile(user.getProperty("login")), "altEmail", email);
        }
        return Reply.json(ShowServer.map("authenticated", "true", "savestatus", "success"));
    }

    /**
     * The page the authenticated web view opens (/web/<page> + confirmationNumber, zipCode):
     * web/<page>.html with ${property} of the user, ${contacts} (badge contacts as list items) and
     * ${userDataCount}; viewing it marks the contacts read.
     */
    private Reply webPage(Request request) throws IOException {
        String page = request.path.substring("/web/".length());
        File template = server.data("web/" + page + ".html");
        if (!page.matches("[a-z0-9_-]+") || !template.isFile()) {
            return Reply.html(404, "<html><body><p>No page " + ShowServer.escapeHtml(page) + "</p></body></html>");
        }
        Properties user = authenticate(request.param("confirmationNumber"), request.param("zipCode"));
        if (user == null) {
            return Reply.html(401, "<html><body><p>Please sign in to see this page.</p></body></html>");
        }
        StringBuilder contacts = new StringBuilder();
        synchronized (server.dataLock) {
            List<Map<String, Object>> entries = ShowServer.readJsonLines(contactsFile(user));
            for (Map<String, Object> entry : entries) {
                String verb = "retrieved_by".equals(entry.get("type")) ? "has your contact data" : "was added to your contacts";
                contacts.append("<li class=\"").append(Boolean.FALSE.equals(entry.get("read")) ? "new" : "seen").append("\">")
                        .append(ShowServer.escapeHtml(Json.asText(entry.get("name")))).append(" (")
                        .append(ShowServer.escapeHtml(Json.asText(entry.get("company")))).append(") ").append(verb)
                        .append(", ").append(ShowServer.escapeHtml(Json.asText(entry.get("time")))).append("</li>");
                entry.put("read", true);
            }
            if (!entries.isEmpty()) {
                ShowServer.writeJsonLines(contactsFile(user), entries);
            }
        }
        int userDataCount = ShowServer.readJsonLines(server.data("userdata/" + user.getProperty("id") + ".jsonl")).size();
        Matcher m = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}").matcher(ShowServer.readText(template));
        StringBuffer html = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = name.equals("contacts") ? contacts.toString()
                    : name.equals("userDataCount") ? Integer.toString(userDataCount)
                    : name.equals("password") ? "" : ShowServer.escapeHtml(user.getProperty(name, ""));
            m.appendReplacement(html, Matcher.quoteReplacement(value));
        }
        m.appendTail(html);
        return Reply.html(200, html.toString());
    }
}
