/*
 * Receives payment outcomes through three callbacks (success, failure and cancel), each given an
 * int product id.
 */
package com.caldevik.unipayoutline;

public interface OnUnipayListener {
    void pay_success(int productId);
    void pay_failed(int productId);
    void pay_cancel(int productId);
}
