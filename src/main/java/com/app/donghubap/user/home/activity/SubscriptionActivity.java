/*
 * Shows the subscription packages together with premium benefits, payment notes and two support
 * contact buttons. onCreate applies the saved background colour and renders two fixed HTML texts.
 * It then requires the uid, name and email intent extras: if any is null the screen closes before
 * the listeners, the grid or the request are set up. The package grid first gets an empty adapter,
 * and fetchPaketLangganan later swaps in a new adapter built from the API list. Each contact
 * button tries an app-specific link and falls back to a web link when starting it throws.
 */
package com.app.donghubap.user.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.adapter.PaketAdapter;
import com.app.donghubap.user.home.model.PaketLanggananModel;
import com.app.donghubap.user.home.model.ResponseModelPaket;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity {

    private RecyclerView paketRecyclerView;
    private PaketAdapter paketAdapter;
    private ImageView btnBack;
    /**
     * Set from the intent in onCreate and read later by the asynchronous callback when it builds
     * the adapter, so they must be assigned before fetchPaketLangganan runs.
     */
    private String name, email, user_id;
    private RelativeLayout rootLayout;
    private LinearLayout idTelegram, idWhatsapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        rootLayout = findViewById(R.id.rootLayout);

        // Only the preferences file named "AppSettings" is read; if nothing is stored there under
        // "background", the fallback colour below is used.
        SharedPreferences prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
        // The saved background colour is applied to rootLayout, with dark_basic as the fallback.
        int savedColor = prefs.getInt("background", getResources().getColor(R.color.dark_basic));
        rootLayout.setBackgroundColor(savedColor);
        btnBack = findViewById(R.id.btnBack);
        TextView tvAttention = findViewById(R.id.tvAttention);
        TextView tvPremiumDetails = findViewById(R.id.tvPremiumDetails);

        idTelegram = findViewById(R.id.idTelegram);
        idWhatsapp = findViewById(R.id.idWhatsapp);

        String htmlText = "<h2><b>Fitur Paket Premium yang Dapat Anda Nikmati:</b></h2>"
                + "<ul>"
                + "<li><b>Akses Semua Episode Baru:</b><br/>"
                + "Nikmati akses langsung ke semua video yang baru rilis atau baru diupload tanpa batasan waktu. "
                + "Tidak perlu menunggu waktu unlock (seperti pengguna Basic) yang hanya dapat menonton setelah waktu unlock.</li>"
                + "<li><b>Resolusi Video Tertinggi:</b><br/>"
                + "Tonton video dengan kualitas terbaik tanpa batasan: 1080p (Full HD), 2K, 4K. "
                + "Semua resolusi tersedia, termasuk resolusi yang lebih tinggi dari 480p dan 720p yang hanya tersedia untuk pengguna Basic.</li>"
                + "<li><b>Tanpa Iklan:</b><br/>"
                + "Nikmati pengalaman menonton tanpa gangguan iklan selama pemutaran video. "
                + "Fokus sepenuhnya pada konten tanpa interupsi iklan.</li>"
                + "<li><b>Komentar Tanpa Batas:</b><br/>"
                + "Pengguna Premium dapat memberikan komentar tanpa batas pada setiap episode yang ditonton. "
                + "Berinteraksi dengan komunitas dan pembuat konten tanpa batasan jumlah komentar. "
                + "Pengguna Basic hanya dapat memberikan 1 komentar per episode.</li>"
                + "<li><b>Akses Fitur Eksklusif:</b><br/>"
                + "Dapatkan akses ke fitur-fitur tambahan yang tidak tersedia untuk pengguna Basic. "
                + "Jelajahi lebih banyak konten eksklusif yang hanya bisa diakses oleh pengguna Premium.</li>"
                + "</ul>"
                + "<ul>"
                + "<li><b>Dengan paket Premium, pengalaman menonton Anda akan lebih fleksibel, berkualitas tinggi, dan bebas gangguan. "
                + "Langganan Premium memberikan kebebasan penuh untuk menikmati semua konten dan fitur dengan cara yang lebih nyaman dan menyenangkan.</b></li>"
                + "</ul>";
        // The two-argument Html.fromHtml needs API level 24 or newer. Legacy mode separates block
        // elements such as headings and list items with blank lines.
        tvPremiumDetails.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));

        String aturansewa = "<h2>Perhatian Penting Mengenai Pembayaran Langganan</h2>"

                + "<p><b>Kendala dalam Pembayaran:</b><br>"
                + "Jika Anda mengalami kendala dalam proses pembayaran, pastikan:<br>"
                + "- Koneksi internet stabil.<br>"
                + "- Metode pembayaran (kartu, e-wallet, dll.) sudah sesuai dan aktif.<br>"
                + "Untuk bantuan lebih lanjut, hubungi tim kami melalui email atau Telegram (lihat kontak di bawah).</p>"

                + "<p><b>Sistem Langganan Tidak Memperbarui Otomatis:</b><br>"
                + "Setelah pembayaran berhasil, sistem biasanya akan memperbarui status langganan secara otomatis dalam waktu <b>5-10 menit</b>.<br>"
                + "Jika setelah 10 menit langganan Anda belum aktif, segera hubungi tim kami dengan melampirkan:<br>"
                + "- Bukti pembayaran (screenshot).<br>"
                + "- Alamat email yang digunakan pada akun Anda.<br>"
                + "Kami akan memeriksa dan memperbaiki dalam waktu <b>1x24 jam kerja</b>.</p>"

                + "<p><b>Tidak Bisa Refund (Pengembalian Dana):</b><br>"
                + "Semua pembayaran bersifat <b>final</b> dan tidak dapat dikembalikan (non-refundable).<br>"
                + "Harap pastikan pilihan paket langganan Anda sudah benar sebelum melakukan pembayaran.</p>";

        // The payment notice is rendered the same way; its br tags give single line breaks inside
        // each paragraph.
        tvAttention.setText(Html.fromHtml(aturansewa, Html.FROM_HTML_MODE_LEGACY));
        // Ambil data dari Intent
        Intent intent = getIntent();
        // All three extras are required. Only null fails the check below, so empty strings pass
        // it.
        user_id = intent.getStringExtra("uid");
        name = intent.getStringExtra("name");
        email = intent.getStringExtra("email");

        // Validasi data
        if (user_id == null || name == null || email == null) {
            Log.e("SubscriptionActivity", "Intent data is missing!");
            finish(); // Tutup activity jika data hilang
            // The return is needed because finish only schedules the close; without it the rest of
            // onCreate would still run and send the network request.
            return;
        }

        // TELEGRAM
        idTelegram.setOnClickListener(view -> {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // custom scheme. Any exception here leads to the https link in the catch, which a
            // browser can open.
            try {
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse("tg://resolve?domain=example_support"));
                startActivity(telegramIntent);
            } catch (Exception e) {
                // Jika Telegram tidak terinstal, buka di browser
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://t.me/example_support"));
                startActivity(webIntent);
            }
        });

        // WHATSAPP
        idWhatsapp.setOnClickListener(view -> {
            // Same fallback pattern as the button above. The phone number appears both in the app
            // link and in the web link, so both must be changed together.
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                whatsappIntent.setData(Uri.parse("whatsapp://send?phone=6280000000000"));
                startActivity(whatsappIntent);
            } catch (Exception e) {
                // Jika WhatsApp tidak terinstal, buka di WhatsApp Web
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://wa.me/6280000000000"));
                startActivity(webIntent);
            }
        });

        // Inisialisasi RecyclerView
        paketRecyclerView = findViewById(R.id.paketRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); // 2 kolom
        paketRecyclerView.setLayoutManager(layoutManager);

        // Inisialisasi Adapter
        paketAdapter = new PaketAdapter(this, new ArrayList<>(), user_id, name, email);
        paketRecyclerView.setAdapter(paketAdapter);

        btnBack.setOnClickListener(v -> {
            finish();
        });

        // Ambil data dari API
        fetchPaketLangganan();
    }

    /**
     * On success a new PaketAdapter replaces the placeholder instead of updating it, and the field
     * is reassigned at the same time, so it refers to the adapter that is attached. A failed
     * status or a null body only shows a toast and leaves the grid empty.
     */
    private void fetchPaketLangganan() {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ResponseModelPaket> call = apiService.getPaketLangganan();

        call.enqueue(new Callback<ResponseModelPaket>() {
            @Override
            public void onResponse(Call<ResponseModelPaket> call, Response<ResponseModelPaket> response) {
                // Both a successful status and a non-null body are required before getData is
                // called on the body.
                if (response.isSuccessful() && response.body() != null) {
                    List<PaketLanggananModel> paketList = response.body().getData();
                    // The fetched list goes to the adapter as returned by getData, together with
                    // the user fields from onCreate, unchanged.
                    paketAdapter = new PaketAdapter(SubscriptionActivity.this, paketList, user_id, name, email);
                    paketRecyclerView.setAdapter(paketAdapter);
                } else {
                    Toast.makeText(SubscriptionActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModelPaket> call, Throwable t) {
                // Failures are both shown to the user and logged with the full stack trace.
                Toast.makeText(SubscriptionActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("SubscriptionActivity", "onFailure: ", t);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
