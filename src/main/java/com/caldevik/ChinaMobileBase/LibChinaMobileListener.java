package com.caldevik.ChinaMobileBase;

/**
 * Callbacks for one billing outcome each: cancel, failure, success.
 */
public interface LibChinaMobileListener {
    void pay_cancel(int i);

    void pay_failed(int i);

    void pay_success(int i);
}
