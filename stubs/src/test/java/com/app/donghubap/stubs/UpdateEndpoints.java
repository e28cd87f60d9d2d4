/*
 * Stand-in for the update server that com.android.data.free.DataChecker asks (part of ApiServer):
 * the releases come from the seed file update.json, and raw/version-check answers with the one of
 * the highest version, in the shape checkForUpdate reads. ApiServer.start() points DataChecker at it
 * through the system property donghubap.update.url.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UpdateEndpoints {

    public static final String PROPERTY = "donghubap.update.url";

    static void register() {
        ApiServer.route("raw/version-check", request -> {
            JsonObject latest = null;
            for (JsonElement release : ApiServer.array("update")) {
                JsonObject candidate = release.getAsJsonObject();
                if (latest == null || compare(version(candidate), version(latest)) > 0) latest = candidate;
            }
            JsonArray releases = new JsonArray();
            if (latest != null) {
                JsonObject reply = latest.deepCopy();
                reply.addProperty("download_link", ApiServer.link(latest.get("download_link").getAsString()));
                releases.add(reply);
            }
            JsonObject answer = new JsonObject();
            answer.add("CalroLia_update", releases);
            return answer;
        });
    }

    private static String version(JsonObject release) {
        return release.get("version").getAsString();
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }
}
