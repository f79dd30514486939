package com.syrivel.stub.server;

import com.syrivel.stub.server.ShowServer.Reply;
import com.syrivel.stub.server.ShowServer.Request;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * What the app posts and reads besides content and users: statistics, votes, the feed, the form
 * posts (default, survey), survey upload and campaign upload.
 *
 * Data: stats/<show>.jsonl (one event a line), votes/<type>/<id>.txt (one voter a line),
 * feed.tsv (id, from_user, from_user_name, created_at UTC yyyy-MM-dd HH:mm:ss, text),
 * forms/<name>.jsonl, surveys/<code>.jsonl, shows/<show>/surveys.jsonl, shows/<show>/campaigns.jsonl.
 */
final class EventHandler {

    private final ShowServer server;

    EventHandler(ShowServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/stats", this::stats);
        server.routeTree("POST", "/votes/", this::vote);
        server.route("GET", "/twitter/search", this::feed);
        server.routeTree("GET", "/twitter/", this::feedPost);
        server.routeTree("GET", "/forms/", this::form);
        server.route("GET", "/services/survey/post/", this::surveyForm);
        server.route("GET", "/surveys", this::surveyForm);
        server.route("POST", "/surveys", this::surveyForm);
        server.route("GET", "/surveys/upload", this::surveyUpload);
        server.route("GET", "/campaigns", this::campaign);
    }

    // ---------------------------------------------------------------- statistics and votes

    /** Body data={"stat_events":[...]}: each event stored as a line of stats/<show>.jsonl. */
    @SuppressWarnings("unchecked")
    private Reply stats(Request request) throws IOException {
        String show = request.param("show");
        if (server.showDir(show) == null) {
            return Reply.error(404, "Unknown show " + show);
        }
        String data = request.wholeField("data");
        if (data == null) {
            return Reply.error(400, "No data field");
        }
        Object events = Json.parseObject(data).get("stat_events");
        if (!(events instanceof List)) {
            return Reply.error(400, "No stat_events");
        }
        int stored = 0;
        synchronized (server.dataLock) {
            File file = server.data("stats/" + show + ".jsonl");
            for (Object event : (List<Object>) events) {
                if (event instanceof Map) {
                    Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) event);
                    line.put("received", ShowServer.now());
                    ShowServer.appendJsonLine(file, line);
                    stored++;
                }
            }
        }
        return Reply.json(ShowServer.map("result", "success", "stored", stored));
    }

    /**
     * /votes/<exhibitor_voting|product_voting> + id, locale, user_id, udid: one vote per voter (the
     * user, else the device) and item; {"message"} tells the count.
     */
    private Reply vote(Request request) throws IOException {
        String type = request.path.substring("/votes/".length());
        String kind = type.equals("exhibitor_voting") ? "exhibitor" : type.equals("product_voting") ? "product" : null;
        if (kind == null) {
            return Reply.error(404, "Unknown voting type " + type);
        }
        if (server.showDir(request.param("show")) == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String id = request.param("id");
        if (!ShowServer.isSafeName(id)) {
            return Reply.error(400, "Bad " + kind + " id");
        }
        String voter = !request.param("user_id").isEmpty() ? "user:" + request.param("user_id")
                : !request.param("udid").isEmpty() ? "device:" + request.param("udid") : null;
        if (voter == null) {
            return Reply.error(400, "A user_id or udid is required to vote");
        }
        synchronized (server.dataLock) {
            File file = server.data("votes/" + request.param("show") + "/" + type + "/" + id + ".txt");
            List<String> voters = file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
            voters.removeIf(String::isBlank);
            if (voters.contains(voter)) {
                return Reply.message("You have already voted for this " + kind + " (" + count(voters.size()) + ").");
            }
            voters.add(voter);
            ShowServer.writeText(file, String.join("\n", voters) + "\n");
            return Reply.message("Thank you for your vote! This " + kind + " now has " + count(voters.size()) + ".");
        }
    }

    private static String count(int votes) {
        return votes + (votes == 1 ? " vote" : " votes");
    }

    // ---------------------------------------------------------------- feed

    /** twitter_feed_url (q): {"results":[...]} of the feed.tsv posts matching q, newest first. */
    private Reply feed(Request request) throws IOException {
        String query = request.param("q").trim().toLowerCase(Locale.ROOT);
        List<String[]> posts = posts();
        posts.sort(Comparator.comparing((String[] post) -> post[3]).reversed());
        List<Object> results = new ArrayList<>();
        for (String[] post : posts) {
            String user = post[1].toLowerCase(Locale.ROOT);
            if (query.isEmpty() || post[4].toLowerCase(Locale.ROOT).contains(query) || user.equals(query)
                    || ("@" + user).equals(query) || post[2].toLowerCase(Locale.ROOT).contains(query)) {
                results.add(ShowServer.map("id", post[0], "from_user", post[1], "from_user_name", post[2],
                        "created_at", feedDate(post[3]), "text", post[4],
                        "profile_image_url", request.baseUrl() + "/public/var/profiles/" + post[1] + ".png"));
            }
        }
        return Reply.json(ShowServer.map("query", request.param("q"), "results", results));
    }

    /** twitter_tweet_url: /twitter/<from_user>/status/<id>, the post as a page. */
    private Reply feedPost(Request request) throws IOException {
        String[] parts = request.path.substring("/twitter/".length()).split("/");
        if (parts.length == 3 && parts[1].equals("status")) {
            for (String[] post : posts()) {
                if (post[0].equals(parts[2]) && post[1].equalsIgnoreCase(parts[0])) {
                    return Reply.html(200, "<html><body><p><b>" + ShowServer.escapeHtml(post[2]) + "</b> @"
                            + ShowServer.escapeHtml(post[1]) + "</p><p>" + ShowServer.escapeHtml(post[4]) + "</p><p>"
                            + ShowServer.escapeHtml(feedDate(post[3])) + "</p></body></html>");
                }
            }
        }
        return Reply.html(404, "<html><body><p>No such post</p></body></html>");
    }

    /** {id, from_user, from_user_name, created_at, text} of each feed.tsv line. */
    private List<String[]> posts() throws IOException {
        List<String[]> posts = new ArrayList<>();
        File file = server.data("feed.tsv");
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t", 5);
                if (fields.length == 5 && !line.startsWith("#")) {
                    posts.add(fields);
                }
            }
        }
        return posts;
    }

    /** yyyy-MM-dd HH:mm:ss (UTC) -> the feed's "EEE, dd MMM yyyy HH:mm:ss Z". */
    private static String feedDate(String date) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat out = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return out.format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    // ---------------------------------------------------------------- forms and surveys

    /** Default form post: formAction /forms/<name>?field=value...: stored as a line of forms/<name>.jsonl. */
    private Reply form(Request request) throws IOException {
        String name = request.path.substring("/forms/".length());
        if (!name.matches("[A-Za-z0-9_-]+")) {
            return Reply.error(404, "No form " + name);
        }
        Map<String, Object> submission = new LinkedHashMap<>(request.query);
        submission.put("received", ShowServer.now());
        synchronized (server.dataLock) {
            ShowServer.appendJsonLine(server.data("forms/" + name + ".jsonl"), submission);
        }
        return Reply.json(ShowServer.map("success", true));
    }

    /**
     * Survey form (base_url + /services/survey/post/ + udid, locale, code and the answers; also
     * url.post.survey): stored in surveys/<code>.jsonl. A device answers a survey once
     * (DUPLICATED_UDID); a survey sent without udid (session or speaker) is refused when the same
     * answers came already (DUPLICATED).
     */
    private Reply surveyForm(Request request) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>(request.query);
        if (request.method.equals("POST") && request.contentType.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(request.form());
        }
        String code = fields.getOrDefault("code", "survey");
        if (!code.matches("[A-Za-z0-9_.-]+")) {
            return Reply.error(400, "Bad survey code " + code);
        }
        String udid = fields.getOrDefault("udid", "");
        synchronized (server.dataLock) {
            File file = server.data("surveys/" + code + ".jsonl");
            for (Map<String, Object> previous : ShowServer.readJsonLines(file)) {
                if (!udid.isEmpty() && udid.equals(previous.get("udid"))) {
                    return Reply.json(ShowServer.map("success", false, "errors", ShowServer.map("error", "DUPLICATED_UDID"),
                            "message", "This device has already answered this survey."));
                }
                Map<String, Object> answers = new LinkedHashMap<>(previous);
                answers.remove("received");
                if (udid.isEmpty() && answers.equals(new LinkedHashMap<String, Object>(fields))) {
                    return Reply.json(ShowServer.map("success", false, "errors", ShowServer.map("error", "DUPLICATED"),
                            "message", "These answers have already been sent."));
                }
            }
            Map<String, Object> submission = new LinkedHashMap<>(fields);
            submission.put("received", ShowServer.now());
            ShowServer.appendJsonLine(file, submission);
        }
        return Reply.json(ShowServer.map("success", true));
    }

    /** url.upload.survey (uuid, locale, data): stored in shows/<show>/surveys.jsonl once per uuid; {"message"}. */
    private Reply surveyUpload(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String uuid = request.param("uuid");
        if (uuid.isEmpty()) {
            return Reply.error(400, "A uuid is required");
        }
        synchronized (server.dataLock) {
            File file = new File(showDir, "surveys.jsonl");
            for (Map<String, Object> previous : ShowServer.readJsonLines(file)) {
                if (uuid.equals(previous.get("uuid"))) {
                    return Reply.message("The survey " + uuid + " was already received.");
                }
            }
            ShowServer.appendJsonLine(file, ShowServer.map("uuid", uuid, "locale", request.param("locale"),
                    "data", request.param("data"), "received", ShowServer.now()));
        }
        return Reply.message("Survey " + uuid + " received.");
    }

    /** url.post.campaign (url, locale, user_id): stored in shows/<show>/campaigns.jsonl; {"message"}. */
    private Reply campaign(Request request) throws IOException {
        File showDir = server.showDir(request.param("show"));
        if (showDir == null) {
            return Reply.error(404, "Unknown show " + request.param("show"));
        }
        String url = request.param("url");
        if (url.isEmpty()) {
            return Reply.error(400, "A campaign url is required");
        }
        int count = 1;
        synchronized (server.dataLock) {
            File file = new File(showDir, "campaigns.jsonl");
            for (Map<String, Object> previous : ShowServer.readJsonLines(file)) {
                if (url.equals(previous.get("url"))) {
                    return Reply.message("The campaign " + url + " is already uploaded.");
                }
                count++;
            }
            ShowServer.appendJsonLine(file, ShowServer.map("url", url, "locale", request.param("locale"),
                    "user_id", request.param("user_id"), "received", ShowServer.now()));
        }
        return Reply.message("Campaign " + url + " uploaded (" + count + " for this show).");
    }
}
