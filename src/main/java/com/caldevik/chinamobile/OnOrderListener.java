/*
 * Receives a billing result from MobilebillingUtil, one method per outcome.
 */
package com.caldevik.chinamobile;

public interface OnOrderListener {
    void pay_success(int code);
    void pay_failed(int code);
    void pay_cancel(int code);
}
