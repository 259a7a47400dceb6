/*
 * Holds one charge request; Gson turns its fields into the JSON body that PaymentTask posts, using
 * the field names as keys.
 */
package com.ixrotra.date.fragment;

class PaymentRequest {
    String channel;
    /**
     * Scaled amount, e.g. 3000 for a top-up of 30.
     */
    int amount;
    String currency;
    String client_ip;
    String subject;
    String body;
    // transient: kept out of the JSON sent to the server
    final transient ChargeMoneyFragment fragment;

    public PaymentRequest(ChargeMoneyFragment fragment, String channel, int amount, String currency, String client_ip, String subject, String body) {
        this.fragment = fragment;
        this.channel = channel;
        this.amount = amount;
        this.currency = currency;
        this.client_ip = client_ip;
        this.subject = subject;
        this.body = body;
    }
}
