/*
 * Stand-in for the app's backend (part of ApiServer): the followed-shows endpoints. Which user
 * follows which show is kept in the seed file favorites.json (rows of uid and content_id, in the
 * order they were followed); v2/get_favorite_data.php lists the user's followed shows as their
 * list cards, each with its latest episode number.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FavoriteEndpoints {

    static void register() {
        ApiServer.route("v2/get_favorite_data.php", request -> favorites(request.param("uid")));
    }

    private static JsonObject favorites(String uid) {
        JsonArray data = new JsonArray();
        for (JsonElement stored : ApiServer.array("favorites")) {
            JsonObject row = stored.getAsJsonObject();
            if (!row.get("uid").getAsString().equals(uid)) continue;
            JsonObject show = ContentEndpoints.show(row.get("content_id").getAsInt());
            if (show == null) continue;
            JsonObject card = ContentEndpoints.card(show);
            card.add("latest_episode_number", card.get("episode_number"));
            data.add(card);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }
}
