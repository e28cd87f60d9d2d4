package com.app.donghubap.user.payment.model;

/**
 * Has no fields, so nothing of a reply is kept in it.
 */
public class UploadPaymentResponse {
}
