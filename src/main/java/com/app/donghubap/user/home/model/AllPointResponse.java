/*
 * Holds a success flag and a list of per-user point totals. The fields have no setters, so they
 * are filled by reflection-based mapping, and the nested getters expose camel-case names for the
 * underscored fields.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class AllPointResponse {
    private boolean success;
    private List<PointItem> data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns null when no data was filled in.
     */
    public List<PointItem> getData() {
        return data;
    }

    public static class PointItem {

        private int total_points;
        private String user_id;
        private String userTipe;

        public int getTotalPoints() {
            return total_points;
        }

        public String getUserId() {
            return user_id;
        }

        public String getUserTipe() {
            return userTipe;
        }
    }
}
