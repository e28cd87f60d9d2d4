package com.android.data.free;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataChecker {

    private static final String VERSION_CHECK_URL = "https://updates.example/raw/version-check";

    private static final String TAG = "DataChecker";
    private final Context context;

    // If false, the update dialog won't be dismissed by clicking outside or pressing back button.
    // Version Checker will work in the background and show a dialog if a new update is available.
    private static final Boolean isCancelable = false;

    private static final String CURRENT_VERSION = "2.5.0";

    public DataChecker(Context context) {
        this.context = context;
    }

    public void startDataCheck() {
        // A fresh single-thread executor is made per call. The task shuts it down itself, so the
        // thread ends once the check is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            String[] updateResult = checkForUpdate();
            // The dialog has to be built and shown on the main thread, so the result is handed to
            // the main looper.
            mainHandler.post(() -> {
                // checkForUpdate returns null on any network or JSON error, or when the update
                // array is missing or empty. In those cases nothing is shown.
                if (updateResult != null && updateResult.length == 4) {
                    String latestVersion = updateResult[0];
                    String updateTitle = updateResult[1];
                    String updateDescription = updateResult[2];
                    String updateLink = updateResult[3];

                    if (isNewerVersion(CURRENT_VERSION, latestVersion)) {
                        showUpdateDialog(updateTitle, updateDescription, updateLink);
                    }
                }
            });
            // This is called after post() has only queued the UI work. The shutdown does not wait
            // for it, and queued work still runs.
            executor.shutdown();
        });
    }

    private String[] checkForUpdate() {
        // Result array:
        // [0]: Latest version
        // [1]: Update title
        // [2]: Update description
        // [3]: Download link

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(System.getProperty("donghubap.update.url", VERSION_CHECK_URL));
            urlConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 10 seconds each, so a stalled server can hold the worker for about
            // 20 seconds.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder jsonResponse = new StringBuilder();
            String line;

            // readLine strips line breaks. This is harmless for JSON because newlines are only
            // whitespace there.
            while ((line = reader.readLine()) != null) {
                jsonResponse.append(line);
            }

            JSONObject jsonObject = new JSONObject(jsonResponse.toString());

            if (jsonObject.has("CalroLia_update")) {
                JSONArray updateArray = jsonObject.getJSONArray("CalroLia_update");
                if (updateArray.length() > 0) {
                    // Only the first entry of the array is used. Missing fields fall back to the
                    // defaults below, and a missing version comes back as "".
                    JSONObject updateObject = updateArray.getJSONObject(0);
                    return new String[]{
                            updateObject.optString("version", ""),
                            updateObject.optString("title", "Update Available"),
                            updateObject.optString("description", "A new update is available."),
                            updateObject.optString("download_link", "")
                    };
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error during update check: " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e(TAG, "Error closing reader: " + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Parts are compared as integers, so "2.10.0" is newer than "2.5.0". Missing parts count as 0,
     * so "2.5" equals "2.5.0". A version with a part that is not an int, or an empty one, is logged
     * and does not count as newer.
     */
    private boolean isNewerVersion(String currentVersion, String latestVersion) {
        // Split version strings into parts
        String[] currentParts = currentVersion.split("\\.");
        String[] latestParts = latestVersion.split("\\.");

        // Compare each version part
        int maxLength = Math.max(currentParts.length, latestParts.length);
        try {
            for (int i = 0; i < maxLength; i++) {
                int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;

                if (latestPart > currentPart) {
                    return true; // Latest version is newer
                } else if (latestPart < currentPart) {
                    return false; // Current version is newer
                }
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid version: " + latestVersion);
        }
        return false; // Versions are the same
    }

    private void showUpdateDialog(String title, String description, String downloadLink) {
        try {
            Drawable appIcon = context.getPackageManager().getApplicationIcon(context.getPackageName());

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(description)
                    .setIcon(appIcon)
                    .setPositiveButton("Update", null); // Set null to override later

            if (isCancelable){
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            } else {
                // When the dialog is not cancelable, the only way out apart from updating is
                // ending the process.
                builder.setNegativeButton("Exit", (dialog, which) -> exitApp());
            }

            AlertDialog dialog = builder.create();
            // With false, neither the back button nor a touch outside the dialog closes it.
            dialog.setCancelable(isCancelable);

            // getButton and getWindow give usable views only after the dialog is shown, so styling
            // and the click override happen here.
            dialog.setOnShowListener(dialogInterface -> {
                // Apply Material 3 dynamic styles to the dialog
                applyMaterial3Styles(dialog);

                // Override the Positive button to prevent automatic dismiss
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                    // If no app can handle the link, for example when it is empty, the failure is
                    // logged and the dialog stays.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No app can open the download link: " + downloadLink);
                    }
                    // Dialog will not close here
                });

                // Set dialog width to 90% of screen width
                Window window = dialog.getWindow();
                if (window != null) {
                    // The width is 90 percent of the screen width. On a 1080-pixel-wide screen
                    // that is 972 pixels, and the height wraps the content.
                    int displayWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
                    window.setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            });

            dialog.show();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to retrieve app icon: " + e.getMessage());
        }
    }

    private void applyMaterial3Styles(AlertDialog dialog) {
        // Styling applies only on API 31 and above, where the system_accent colours exist. Older
        // devices keep the default dialog look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int backgroundColor = getDialogBackgroundColor();
            int textColor = getDynamicColor();

            Window window = dialog.getWindow();
            if (window != null) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(backgroundColor); // Dynamic dialog background
                background.setCornerRadius(32); // Rounded corners
                background.setStroke(4, context.getResources().getColor(android.R.color.darker_gray));
                window.setBackgroundDrawable(background);
            }

            // -1 as an int is opaque white (0xFFFFFFFF), so a white accent colour leaves the
            // buttons unstyled.
            if (textColor != -1) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                positiveButton.setTextColor(textColor);
                negativeButton.setTextColor(textColor);
            }
        }
    }

    private int getDynamicColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return context.getColor(android.R.color.system_accent1_500); // Dynamic accent color
            }
        } catch (Exception e) {
            Log.e(TAG, "Error fetching dynamic color: " + e.getMessage());
        }
        // Reached on API levels below 31 or when fetching the dynamic colour throws.
        return context.getResources().getColor(android.R.color.holo_blue_dark); // Fallback color
    }

    private int getDialogBackgroundColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return context.getColor(android.R.color.system_accent1_100); // Lighter dynamic background
            }
        } catch (Exception e) {
            Log.e(TAG, "Error fetching dynamic background color: " + e.getMessage());
        }
        return context.getResources().getColor(android.R.color.white); // Default dialog background
    }

    private void exitApp() {
        // Kills this app's own process immediately, with no activity lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
