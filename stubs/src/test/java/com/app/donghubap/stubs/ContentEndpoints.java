/*
 * Stand-in for the app's backend (part of ApiServer): the content endpoints. Shows come from the
 * seed file shows.json, genres from genres.json and each user's watch progress from progress.json.
 * A show's list card is computed from its stored fields and its episodes (the latest episode
 * gives episode_number and episode_time); every list filters and orders those cards.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ContentEndpoints {

    /** Day names as the schedule endpoints spell them, Monday first. */
    public static final List<String> DAYS = Arrays.asList("senin", "selasa", "rabu", "kamis", "jumat", "sabtu", "minggu");
    private static final Comparator<JsonObject> BY_TITLE = Comparator.comparing(card -> card.get("title").getAsString());

    static void register() {
        ApiServer.route("v2/search_content.php", request -> cards(show -> true, BY_TITLE));
        for (String day : DAYS) {
            ApiServer.route("get_" + day + ".php", request -> schedule(day));
        }
        ApiServer.route("v2/getLatestEpisodes.php", request -> {
            List<JsonObject> data = cards(show -> episodes(show).size() > 0, byLatest());
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("count", data.size());
            reply.add("data", ApiServer.tree(data));
            return reply;
        });
        ApiServer.route("get_content_complete.php",
                request -> cards(show -> isKind(show, "donghua") && "tamat".equals(string(show, "status")), BY_TITLE));
        ApiServer.route("v2/get_content_movie.php", request -> cards(show -> isKind(show, "movie"), byLatest()));
        ApiServer.route("v2/get_content_dracin.php", request -> cards(show -> isKind(show, "dracin"), byLatest()));
        ApiServer.route("get_populer_content.php", request -> cards(show -> true, byViews()).stream()
                .limit(request.intParam("limit", 10)).collect(Collectors.toList()));
        ApiServer.route("getAllGenre.php", request -> genres());
        ApiServer.route("getContentDetailGenre.php", ContentEndpoints::byGenre);
        ApiServer.route("detailContent.php", ContentEndpoints::detail);
        ApiServer.route("episode_new.php", ContentEndpoints::seasons);
    }

    /** The stored show with this id, or null. */
    public static JsonObject show(int contentId) {
        for (JsonElement show : ApiServer.array("shows")) {
            if (show.getAsJsonObject().get("content_id").getAsInt() == contentId) return show.getAsJsonObject();
        }
        return null;
    }

    /** Every episode of the show over all its seasons, each with its season_number added. */
    public static List<JsonObject> episodes(JsonObject show) {
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement season : show.getAsJsonArray("seasons")) {
            for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject copy = episode.getAsJsonObject().deepCopy();
                copy.add("season_number", season.getAsJsonObject().get("season_number"));
                copy.addProperty("content_id", show.get("content_id").getAsInt());
                episodes.add(copy);
            }
        }
        return episodes;
    }

    /** The list card of a show: the keys every content list model reads. */
    public static JsonObject card(JsonObject show) {
        List<JsonObject> episodes = episodes(show);
        JsonObject latest = episodes.stream().max(Comparator.comparing(e -> e.get("date").getAsString())).orElse(null);
        String day = string(show, "day");
        JsonObject card = new JsonObject();
        card.add("content_id", show.get("content_id"));
        card.add("title", show.get("title"));
        card.addProperty("cover", ApiServer.link(string(show, "cover")));
        card.add("total_views", show.get("total_views"));
        card.addProperty("views", show.get("total_views").getAsString());
        card.add("rating", show.get("rating"));
        card.add("status", show.get("status"));
        card.add("total_episode", show.get("total_episode"));
        card.addProperty("episode_count", episodes.size());
        card.addProperty("max_episode", episodes.stream().mapToInt(e -> e.get("episode_number").getAsInt()).max().orElse(0));
        card.addProperty("episode_number", latest == null ? 0 : latest.get("episode_number").getAsInt());
        card.addProperty("episode_time", latest == null ? null : latest.get("date").getAsString());
        card.addProperty("jadwal_tayang", day == null ? "Tamat" : Character.toUpperCase(day.charAt(0)) + day.substring(1));
        return card;
    }

    private static List<JsonObject> cards(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement show : ApiServer.array("shows")) {
            if (filter.test(show.getAsJsonObject())) cards.add(card(show.getAsJsonObject()));
        }
        cards.sort(order);
        return cards;
    }

    /** The day's shows, each carrying the day's total and statusHari "YA" when the day is today. */
    private static List<JsonObject> schedule(String day) {
        List<JsonObject> cards = cards(show -> day.equals(string(show, "day")), BY_TITLE);
        boolean today = DAYS.get(LocalDate.now().getDayOfWeek().getValue() - 1).equals(day);
        for (JsonObject card : cards) {
            card.addProperty("total_content", cards.size());
            card.addProperty("statusHari", today ? "YA" : "TIDAK");
        }
        return cards;
    }

    /** Every genre with the ids of its shows, comma-separated, by name. */
    private static List<JsonObject> genres() {
        List<JsonObject> genres = new ArrayList<>();
        for (JsonElement stored : ApiServer.array("genres")) {
            JsonObject genre = stored.getAsJsonObject().deepCopy();
            int id = genre.get("genre_id").getAsInt();
            genre.addProperty("content_ids", ApiServer.array("shows").asList().stream()
                    .filter(show -> hasGenre(show.getAsJsonObject(), id))
                    .map(show -> show.getAsJsonObject().get("content_id").getAsString())
                    .collect(Collectors.joining(",")));
            genres.add(genre);
        }
        genres.sort(Comparator.comparing(genre -> genre.get("genre_name").getAsString()));
        return genres;
    }

    /** The shows named by content_ids ("1,4,7"), or else the shows of genre_id, most viewed first. */
    private static List<JsonObject> byGenre(ApiRequest request) {
        String ids = request.param("content_ids");
        int genre = request.intParam("genre_id", -1);
        List<String> wanted = ids == null ? null : Arrays.asList(ids.replace(" ", "").split(","));
        return cards(show -> wanted != null ? wanted.contains(show.get("content_id").getAsString()) : hasGenre(show, genre), byViews());
    }

    /** The show's detail in a one-item list; an unknown id gives an empty list. */
    private static List<JsonObject> detail(ApiRequest request) {
        JsonObject show = show(request.intParam("content_id", -1));
        List<JsonObject> reply = new ArrayList<>();
        if (show == null) return reply;
        JsonObject detail = card(show);
        detail.add("description", show.get("description"));
        detail.add("average_rating", show.get("rating"));
        detail.addProperty("like_content", show.getAsJsonArray("likes").size());
        reply.add(detail);
        return reply;
    }

    /** The show's seasons with their episodes in order, each with the user's progress (0 if none). */
    private static JsonArray seasons(ApiRequest request) {
        JsonArray seasons = new JsonArray();
        JsonObject show = show(request.intParam("content_id", -1));
        if (show == null) return seasons;
        String uid = request.param("uid");
        for (JsonElement stored : show.getAsJsonArray("seasons")) {
            int number = stored.getAsJsonObject().get("season_number").getAsInt();
            List<JsonObject> episodes = episodes(show).stream()
                    .filter(e -> e.get("season_number").getAsInt() == number)
                    .sorted(Comparator.comparing(e -> e.get("episode_number").getAsInt()))
                    .collect(Collectors.toList());
            for (int i = 0; i < episodes.size(); i++) {
                JsonObject episode = episodes.get(i);
                episode.addProperty("current_episode_index", i);
                episode.add("timestamp", episode.get("date"));
                episode.addProperty("progress", progress(uid, episode.get("episode_id").getAsInt()));
            }
            JsonObject season = new JsonObject();
            season.addProperty("season_number", number);
            season.add("episodes", ApiServer.tree(episodes));
            seasons.add(season);
        }
        return seasons;
    }

    /** The user's stored progress in the episode, in milliseconds. */
    public static long progress(String uid, int episodeId) {
        for (JsonElement stored : ApiServer.array("progress")) {
            JsonObject row = stored.getAsJsonObject();
            if (row.get("uid").getAsString().equals(uid) && row.get("episode_id").getAsInt() == episodeId) {
                return row.get("progress").getAsLong();
            }
        }
        return 0;
    }

    private static Comparator<JsonObject> byLatest() {
        return Comparator.comparing((JsonObject card) -> Objects.toString(string(card, "episode_time"), "")).reversed();
    }

    private static Comparator<JsonObject> byViews() {
        return Comparator.comparing((JsonObject card) -> card.get("total_views").getAsInt()).reversed();
    }

    private static boolean isKind(JsonObject show, String kind) {
        return kind.equals(string(show, "kind"));
    }

    private static boolean hasGenre(JsonObject show, int genreId) {
        for (JsonElement id : show.getAsJsonArray("genres")) {
            if (id.getAsInt() == genreId) return true;
        }
        return false;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
