/*
 * Receives a payment outcome with its message and amount; AppUtils forwards pay results here.
 */
package com.sdk.tysdk.interfaces;

public interface OnPaymentListener {
    void paySuccess(String msg, double money);

    void payError(String msg, double money);
}
