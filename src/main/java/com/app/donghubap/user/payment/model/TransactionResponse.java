/*
 * Read-only transaction result with ids, status, payment type and actions; lacking setters and a
 * constructor, its fields can only be filled by reflection, e.g. a JSON parser matching the
 * snake_case names.
 */
package com.app.donghubap.user.payment.model;

import java.util.List;

public class TransactionResponse {
    private String transaction_id;
    private String status_code;
    private String status_message;
    private String payment_type;
    private String order_id;
    private List<Action> actions;

    public String getTransactionId() {
        return transaction_id;
    }

    public String getStatusCode() {
        return status_code;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public String getPaymentType() {
        return payment_type;
    }

    public String getOrderId() {
        return order_id;
    }

    public List<Action> getActions() {
        return actions;
    }
}
