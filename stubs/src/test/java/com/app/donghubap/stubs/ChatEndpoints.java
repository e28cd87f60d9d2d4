/*
 * Stand-in for the app's backend (part of ApiServer): the chat room and the one-to-one chat.
 * The room lives in the seed file chatroom.json (its messages, the last id given out, the ids of
 * deleted messages and the time the history was last cleared); a new message takes the sender's
 * name, photo and type from users.json and the time it arrived, and an uploaded image is served
 * back at its own address. chats.json holds each user's one-to-one conversation by uid.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatEndpoints {

    static void register() {
        ApiServer.route("getChatRoom.php", request -> reply("success", "Data chat room", messages()));
        ApiServer.route("addChatRoom.php", ChatEndpoints::add);
        ApiServer.route("chatroom_delete.php", ChatEndpoints::delete);
        ApiServer.route("statusDeleteById.php", request -> {
            JsonObject reply = status("success");
            reply.add("data", room().get("deleted"));
            return reply;
        });
        ApiServer.route("delete_chatroom.php", request -> {
            room().add("messages", new JsonArray());
            room().addProperty("deleted_at", now());
            return reply("success", "Riwayat chat berhasil dihapus", null);
        });
        ApiServer.route("status_delete.php", request -> {
            JsonObject reply = status("success");
            reply.add("deleted_at", room().get("deleted_at"));
            return reply;
        });
        ApiServer.route("getChat.php", request -> conversation(request.param("userId")));
        ApiServer.route("sendMessage.php", request -> {
            JsonObject chat = new JsonObject();
            chat.addProperty("userId", request.param("userId"));
            chat.addProperty("message", request.param("message"));
            conversation(request.param("userId")).add(chat);
            return status("success");
        });
    }

    private static JsonObject add(ApiRequest request) {
        JsonObject user = user(request.param("user_id"));
        if (user == null) return reply("error", "User tidak ditemukan", null);
        int id = room().get("last_id").getAsInt() + 1;
        room().addProperty("last_id", id);
        ApiRequest.FilePart image = request.files.get("image");
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("user_id", user.get("uid").getAsString());
        message.addProperty("user_name", user.get("display_name").getAsString());
        message.addProperty("profil_url", user.get("photo_url").getAsString());
        message.addProperty("user_tipe", user.get("subscription_type").getAsString());
        message.addProperty("message", request.param("message"));
        message.addProperty("image_url", image == null ? "" : ApiServer.putImage("chat_" + id + "_" + image.fileName, image.data));
        message.addProperty("timestamp", now());
        room().getAsJsonArray("messages").add(message);
        JsonArray data = new JsonArray();
        data.add(linked(message));
        return reply("success", "Pesan terkirim", data);
    }

    private static JsonObject delete(ApiRequest request) {
        int id = request.intParam("id", -1);
        JsonArray messages = room().getAsJsonArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                messages.remove(i);
                JsonArray deleted = room().getAsJsonArray("deleted");
                JsonObject item = new JsonObject();
                item.addProperty("id", deleted.size() + 1);
                item.addProperty("chatId", id);
                deleted.add(item);
                return reply("success", "Pesan berhasil dihapus", null);
            }
        }
        return reply("error", "Pesan tidak ditemukan", null);
    }

    private static JsonObject room() {
        return ApiServer.data("chatroom").getAsJsonObject();
    }

    /** The room's messages, photos as served addresses. */
    private static JsonArray messages() {
        JsonArray data = new JsonArray();
        for (JsonElement message : room().getAsJsonArray("messages")) {
            data.add(linked(message.getAsJsonObject()));
        }
        return data;
    }

    private static JsonObject linked(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("profil_url", ApiServer.link(message.get("profil_url").getAsString()));
        return copy;
    }

    /** The stored one-to-one conversation of this user, started empty when there is none. */
    private static JsonArray conversation(String userId) {
        JsonObject chats = ApiServer.data("chats").getAsJsonObject();
        if (!chats.has(userId)) chats.add(userId, new JsonArray());
        return chats.getAsJsonArray(userId);
    }

    private static JsonObject user(String uid) {
        for (JsonElement user : ApiServer.array("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) return user.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static JsonObject reply(String status, String message, JsonArray data) {
        JsonObject reply = status(status);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
