/*
 * Stand-in for the app's backend (part of ApiServer): the subscription packages and each user's
 * payment history. Packages come from the seed file packages.json, payments from payments.json;
 * a payment's package name and the date it stays active until are computed from its package.
 */
package com.app.donghubap.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PaymentEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register() {
        ApiServer.route("get_paket_langganan.php", request -> packages());
        ApiServer.route("getRiwayatPembayaran.php", request -> history(request.param("user_id")));
    }

    /** Every package with its name and price, cheapest first. */
    private static JsonObject packages() {
        List<JsonObject> data = new ArrayList<>();
        for (JsonElement stored : ApiServer.array("packages")) {
            JsonObject paket = new JsonObject();
            paket.add("nama_produk", stored.getAsJsonObject().get("nama_produk"));
            paket.addProperty("harga", stored.getAsJsonObject().get("harga").getAsString());
            data.add(paket);
        }
        data.sort(Comparator.comparing(paket -> Integer.parseInt(paket.get("harga").getAsString())));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", ApiServer.tree(data));
        return reply;
    }

    /**
     * The user's payments, newest first; a paid one is active for its package's days from the order.
     * A user without payments gets success false, as the server has no data for them.
     */
    private static JsonObject history(String userId) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonElement stored : ApiServer.array("payments")) {
            JsonObject payment = stored.getAsJsonObject();
            if (!payment.get("user_id").getAsString().equals(userId)) continue;
            JsonObject paket = paket(payment.get("paket_id").getAsInt());
            String createdAt = payment.get("created_at").getAsString();
            boolean paid = "success".equals(payment.get("status").getAsString());
            JsonObject row = new JsonObject();
            row.add("order_id", payment.get("order_id"));
            row.add("product_name", paket.get("nama_produk"));
            row.add("status", payment.get("status"));
            row.addProperty("created_at", createdAt);
            row.addProperty("expired_at", paid
                    ? LocalDateTime.parse(createdAt, TIME).plusDays(paket.get("durasi_hari").getAsInt()).format(TIME) : "-");
            data.add(row);
        }
        data.sort(Comparator.comparing((JsonObject row) -> row.get("created_at").getAsString()).reversed());
        JsonObject reply = new JsonObject();
        reply.addProperty("success", !data.isEmpty());
        if (data.isEmpty()) {
            reply.addProperty("message", "Tidak ada riwayat pembayaran");
        } else {
            reply.add("data", ApiServer.tree(data));
        }
        return reply;
    }

    private static JsonObject paket(int paketId) {
        for (JsonElement stored : ApiServer.array("packages")) {
            if (stored.getAsJsonObject().get("paket_id").getAsInt() == paketId) return stored.getAsJsonObject();
        }
        return null;
    }
}
