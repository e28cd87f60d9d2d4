/*
 * Wraps a success flag and a Data object that lists one stream URL per resolution.
 */
package com.app.donghubap.user.home.model;

public class ResolutionResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class. Its getters drop the underscores, so url_1080 is read through
     * getUrl1080, and any URL the response lacks stays null.
     */
    public class Data {
        private String url_2160;
        private String url_1440;
        private String url_1080;
        private String url_720;
        private String url_480;

        public String getUrl2160() {
            return url_2160;
        }

        public String getUrl1440() {
            return url_1440;
        }

        public String getUrl1080() {
            return url_1080;
        }

        public String getUrl720() {
            return url_720;
        }
        public String getUrl480() {
            return url_480;
        }
    }
}
