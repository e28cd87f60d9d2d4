/*
 * Holds stream URLs for five resolutions, which Gson maps from keys of the same names, plus a
 * chosen videoUrl that falls back to the 480 URL when nothing else is set.
 */
package com.app.donghubap.user.home.model;

import com.google.gson.annotations.SerializedName;

public class StreamingResponse {
    @SerializedName("url_1080")
    private String url_1080;
    @SerializedName("url_1440")
    private String url_1440;
    @SerializedName("url_2160")
    private String url_2160;
    @SerializedName("url_480")
    private String url_480;
    @SerializedName("url_720")
    private String url_720;

    private String videoUrl;

    public String getUrl_1080() { return url_1080; }
    public String getUrl_1440() { return url_1440; }
    public String getUrl_2160() { return url_2160; }
    public String getUrl_480() { return url_480; }
    public String getUrl_720() { return url_720; }
    public String getVideoUrl() {
        return videoUrl != null ? videoUrl : url_480; // Default to 480p
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    // Also becomes the video URL when none is set yet
    public void setUrl_480(String url) {
        this.url_480 = url;
        // Only the first call fills videoUrl. For example, setUrl_480("a") then setUrl_480("c")
        // leaves getVideoUrl returning "a" while getUrl_480 returns "c", and a videoUrl set
        // earlier by setVideoUrl is never replaced here.
        if (this.videoUrl == null) {
            this.videoUrl = url;
        }
    }
    public void setUrl_1080(String url) { this.url_1080 = url; }
    public void setUrl_720(String url) { this.url_720 = url; }
    public void setUrl_1440(String url) { this.url_1440 = url; }
    public void setUrl_2160(String url) { this.url_2160 = url; }
}
