/*
 * Fixed set of four plans, each pairing a display duration with an integer price; longer plans
 * cost less per month, e.g. THREE_MONTHS at 50000 against three ONE_MONTH at 60000.
 */
package com.app.donghubap.user.payment.model;

public enum SubscriptionPlan {
    ONE_MONTH("1 Bulan", 20000),
    THREE_MONTHS("3 Bulan", 50000),
    SIX_MONTHS("6 Bulan", 100000),
    ONE_YEAR("1 Tahun", 200000);

    private final String duration;
    private final int price;

    SubscriptionPlan(String duration, int price) {
        this.duration = duration;
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public int getPrice() {
        return price;
    }
}
