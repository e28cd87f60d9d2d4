/*
 * Screen that shows a bundled HTML page in a WebView. The root view is padded by the system bar
 * insets so content drawn edge to edge does not sit under the status or navigation bars.
 */
package com.app.donghubap.user.setting.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.app.donghubap.R;

public class ToCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_to_cactivity);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is switched on for the page, which is loaded from the app's assets folder
        // rather than the network.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/term.html");
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
