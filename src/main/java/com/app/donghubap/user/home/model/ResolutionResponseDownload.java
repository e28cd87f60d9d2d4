/*
 * Same shape as ResolutionResponse, but Data also carries the episode title and episode number.
 */
package com.app.donghubap.user.home.model;

public class ResolutionResponseDownload {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * An inner class with five URL fields plus title and episode_number. The getters drop the
     * underscores, as in getUrl720 for url_720.
     */
    public class Data {
        private String url_2160;
        private String url_1440;
        private String url_1080;
        private String title;
        private String url_720;
        private String url_480;
        /**
         * A String here, while the episode models keep episode_number as an int, so parse it
         * before comparing numerically.
         */
        private String episode_number;
        public String getEpisodeNumber() {
            return episode_number;
        }
        public String getTitle() {
            return title;
        }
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
