/*
 * Stand-in for the video status server, registered on StubServer's loopback server. It serves the
 * languages (languages.json) and the video lists (videos.json), both kept beside this file:
 *   GET /video_status/languages.php
 *   GET /video_status/videos.php?category_id=&type=&search=&page=&lang=
 * A list is filtered by category (0 = all), language ("" = all) and a title search ("" = none),
 * ordered by type (latest = newest first, popular = most viewed first, random = a seeded shuffle
 * that stays the same from page to page) and cut into 1-based pages of 15.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Each videos request parses the raw query and then checks it. Numbers that don't parse, a page
 * under 1 or an unknown type get a 400 whose status is 0 and whose data is empty. Any other
 * request rereads videos.json, then filters, sorts and slices the list. A page past the end still
 * gets a 200, with empty data and the full total.
 */
public class VideoServer {
    static final int PAGE_SIZE = 15;
    private static final long RANDOM_SEED = 20240101L;
    private static final Gson GSON = new Gson();

    /** One entry of videos.json. */
    static class Video {
        int id;
        String title;
        int category_id;
        int language_id;
        String created_at;
        long views;
        String video_url;
        String thumb_url;
    }

    static class VideoFile {
        List<Video> data;
    }

    public static void register(HttpServer server) {
        server.createContext("/video_status/languages.php",
                exchange -> StubServer.send(exchange, 200, StubServer.resource("languages.json")));
        server.createContext("/video_status/videos.php", VideoServer::videos);
    }

    private static void videos(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = query.getOrDefault("type", "latest");
        String search = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        int page;
        int category;
        Integer language;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            category = Integer.parseInt(query.getOrDefault("category_id", "0"));
            String lang = query.getOrDefault("lang", "");
            language = lang.isEmpty() ? null : Integer.valueOf(lang);
        } catch (NumberFormatException e) {
            StubServer.send(exchange, 400, error("page, category_id and lang must be numbers"));
            return;
        }
        if (page < 1) {
            StubServer.send(exchange, 400, error("page starts at 1"));
            return;
        }

        List<Video> found = new ArrayList<>();
        for (Video video : GSON.fromJson(StubServer.resource("videos.json"), VideoFile.class).data) {
            if ((category == 0 || video.category_id == category)
                    && (language == null || video.language_id == language)
                    && (search.isEmpty() || video.title.toLowerCase(Locale.ROOT).contains(search))) {
                found.add(video);
            }
        }
        switch (type) {
            case "latest":
                // created_at is compared as a string, newest first, and videos with equal
                // created_at put the higher id first, since -id sorts ascending.
                found.sort(Comparator.comparing((Video v) -> v.created_at).reversed()
                        .thenComparing(v -> -v.id));
                break;
            case "popular":
                found.sort(Comparator.comparingLong((Video v) -> -v.views).thenComparingInt(v -> v.id));
                break;
            case "random":
                // The same seed over the same ordered set gives the same shuffle on every page.
                found.sort(Comparator.comparingInt(v -> v.id));
                Collections.shuffle(found, new Random(RANDOM_SEED));
                break;
            default:
                StubServer.send(exchange, 400, error("unknown type " + type));
                return;
        }

        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("page", page);
        answer.addProperty("total", found.size());
        answer.add("data", GSON.toJsonTree(found.subList(from, to)));
        StubServer.send(exchange, 200, answer.toString());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
        answer.add("data", new JsonArray());
        return answer.toString();
    }
}
