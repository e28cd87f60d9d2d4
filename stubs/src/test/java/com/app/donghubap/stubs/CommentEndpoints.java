/*
 * Stand-in for the app's backend (part of ApiServer): the comment endpoints. A show's comments are
 * the rows of the seed file comments.json (comment_id, content_id, user_id, comment, created_at,
 * parent_id; a reply's parent_id is its comment's id). Each comment is sent with its author's name,
 * photo, subscription type and points (as level) from users.json, the show's comment count and its
 * replies nested under it. get_user.php answers a user of users.json.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommentEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Comparator<JsonObject> OLDEST_FIRST = Comparator
            .comparing((JsonObject row) -> row.get("created_at").getAsString())
            .thenComparingInt(row -> row.get("comment_id").getAsInt());

    static void register() {
        ApiServer.route("get_commentsTes.php", CommentEndpoints::page);
        ApiServer.route("add_comment.php", CommentEndpoints::add);
        ApiServer.route("v2/delete_comment.php", CommentEndpoints::delete);
        ApiServer.route("get_user.php", request -> {
            JsonObject user = UserEndpoints.user(request.param("uid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", user == null ? "error" : "success");
            reply.add("data", user);
            return reply;
        });
    }

    /**
     * A show's top-level comments, newest first, as the app pages them: page 1 holds the first 5,
     * each later page the next ones, so page p (p >= 2) starts at 5 + (p - 2) * 10.
     */
    private static JsonObject page(ApiRequest request) {
        int contentId = request.intParam("content_id", 0);
        int page = request.intParam("page", 1);
        int offset = page <= 1 ? 0 : 5 + (page - 2) * 10;
        List<JsonObject> rows = rows(contentId);
        JsonArray comments = new JsonArray();
        rows.stream().filter(row -> parentId(row) == null).sorted(OLDEST_FIRST.reversed())
                .skip(offset).limit(request.intParam("limit", 10))
                .forEach(row -> comments.add(comment(row, rows)));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("comments", comments);
        return reply;
    }

    /** Stores a comment of a known user; a reply only under a stored comment of the same show. */
    private static JsonObject add(ApiRequest request) {
        int contentId = request.intParam("content_id", 0);
        String userId = request.param("user_id");
        String parentId = request.param("parent_id");
        JsonObject parent = parentId == null ? null : row(Integer.parseInt(parentId));
        if (UserEndpoints.user(userId) == null) return result(false, "User tidak ditemukan");
        if (parentId != null && (parent == null || parent.get("content_id").getAsInt() != contentId)) {
            return result(false, "Komentar induk tidak ditemukan");
        }
        int id = 0;
        for (JsonElement row : ApiServer.array("comments")) id = Math.max(id, row.getAsJsonObject().get("comment_id").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", id + 1);
        row.addProperty("content_id", contentId);
        row.addProperty("user_id", userId);
        row.addProperty("comment", request.param("comment"));
        row.addProperty("created_at", LocalDateTime.now().format(TIME));
        row.add("parent_id", parent == null ? null : parent.get("comment_id"));
        ApiServer.array("comments").add(row);
        return result(true, "Komentar berhasil dikirim");
    }

    /** Deletes a comment with its replies when the deleter wrote it or is ADMIN or OWNER. */
    private static JsonObject delete(ApiRequest request) {
        JsonObject row = row(request.intParam("comment_id", 0));
        if (row == null) return result(false, "Komentar tidak ditemukan");
        String deleterId = request.param("deleter_id");
        JsonObject deleter = UserEndpoints.user(deleterId);
        String type = deleter == null ? "" : deleter.get("subscription_type").getAsString();
        if (!row.get("user_id").getAsString().equals(deleterId) && !type.equals("ADMIN") && !type.equals("OWNER")) {
            return result(false, "Kamu tidak boleh menghapus komentar ini");
        }
        remove(row);
        return result(true, "Komentar berhasil dihapus");
    }

    private static void remove(JsonObject row) {
        int id = row.get("comment_id").getAsInt();
        for (JsonObject child : rows(row.get("content_id").getAsInt())) {
            if (Integer.valueOf(id).equals(parentId(child))) remove(child);
        }
        ApiServer.array("comments").remove(row);
    }

    /** A comment as the app reads it, with its replies (oldest first) nested under it. */
    private static JsonObject comment(JsonObject row, List<JsonObject> rows) {
        JsonObject user = UserEndpoints.user(row.get("user_id").getAsString());
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", row.get("comment_id").getAsString());
        comment.add("user_id", row.get("user_id"));
        comment.add("user_name", user.get("display_name"));
        comment.addProperty("user_foto", ApiServer.link(user.get("photo_url").getAsString()));
        comment.add("subscription_type", user.get("subscription_type"));
        comment.add("level", user.get("points"));
        comment.add("comment", row.get("comment"));
        comment.add("created_at", row.get("created_at"));
        comment.add("parent_id", row.get("parent_id"));
        comment.addProperty("total_comment", rows.size());
        JsonArray replies = new JsonArray();
        int id = row.get("comment_id").getAsInt();
        rows.stream().filter(reply -> Integer.valueOf(id).equals(parentId(reply))).sorted(OLDEST_FIRST)
                .forEach(reply -> replies.add(comment(reply, rows)));
        comment.add("replies", replies);
        return comment;
    }

    private static List<JsonObject> rows(int contentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : ApiServer.array("comments")) {
            if (row.getAsJsonObject().get("content_id").getAsInt() == contentId) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject row(int commentId) {
        for (JsonElement row : ApiServer.array("comments")) {
            if (row.getAsJsonObject().get("comment_id").getAsInt() == commentId) return row.getAsJsonObject();
        }
        return null;
    }

    private static Integer parentId(JsonObject row) {
        JsonElement parent = row.get("parent_id");
        return parent == null || parent.isJsonNull() ? null : parent.getAsInt();
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }
}
