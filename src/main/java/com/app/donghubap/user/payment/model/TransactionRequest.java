/*
 * Builds a payment request body from flat arguments, grouping them into nested objects for the
 * transaction total, the customer and optional GoPay settings. Field names are snake_case, so a
 * reflection-based JSON serializer writes them directly as keys; gopay stays null unless the
 * method is GoPay.
 */
package com.app.donghubap.user.payment.model;

public class TransactionRequest {
    private TransactionDetails transaction_details;
    private String payment_type; // Jenis pembayaran
    private CustomerDetails customer_details;
    private GopayDetails gopay;

    /**
     * paymentType is stored as given, while paymentMethod is only compared, case-insensitively, to
     * decide whether gopay details are added; e.g. "gopay" also matches.
     */
    public TransactionRequest(String paymentType, String paymentMethod, String orderId, String productName, int price, String customerName, String customerEmail) {
        // Inicialización de detalles de la transacción
        this.transaction_details = new TransactionDetails(orderId, price);
        this.customer_details = new CustomerDetails(customerName, customerEmail);

        // Configura el tipo de pago
        this.payment_type = paymentType;
        // Calling equalsIgnoreCase on the literal keeps a null paymentMethod from throwing; it
        // simply yields false and gopay stays null.
        if ("GoPay".equalsIgnoreCase(paymentMethod)) {
            // Si se selecciona GoPay, inicializa los detalles de pago
            this.gopay = new GopayDetails(true, "yourapp://callback");
        }
    }

    static class TransactionDetails {
        private String order_id;
        private int gross_amount;

        public TransactionDetails(String orderId, int grossAmount) {
            this.order_id = orderId;
            this.gross_amount = grossAmount;
        }
    }

    static class CustomerDetails {
        private String first_name;
        private String email;

        public CustomerDetails(String firstName, String email) {
            this.first_name = firstName;
            this.email = email;
        }
    }

    static class GopayDetails {
        private boolean enable_callback;
        private String callback_url;

        public GopayDetails(boolean enableCallback, String callbackUrl) {
            this.enable_callback = enableCallback;
            this.callback_url = callbackUrl;
        }
    }
}
