/*
 * Wraps the getSubscribedData list. data may be null, so callers null-check it.
 */
package com.app.donghubap.user.subscribed.model;

import java.util.List;

public class FavoriteResponse {
    private List<SubscribeDataModel> data;

    public List<SubscribeDataModel> getData() {
        return data;
    }

    public void setData(List<SubscribeDataModel> data) {
        this.data = data;
    }
}
