/*
 * Stand-in for the app's backend (part of ApiServer): the user endpoints. get_all_points.php lists
 * every user of the seed file users.json with their points and their type, which is their
 * subscription type (BASIC, VIP, ADMIN, ...).
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserEndpoints {

    static void register() {
        ApiServer.route("get_all_points.php", request -> allPoints());
    }

    /** The stored user with this uid, or null. */
    public static JsonObject user(String uid) {
        for (JsonElement user : ApiServer.array("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) return user.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject allPoints() {
        JsonArray data = new JsonArray();
        for (JsonElement element : ApiServer.array("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("user_id", user.get("uid"));
            item.add("total_points", user.get("points"));
            item.add("userTipe", user.get("subscription_type"));
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }
}
