/*
 * Receives the outcome of a login: the user's uid and session token, or an error message.
 */
package com.sdk.tysdk.interfaces;

public interface OnLoginListener {
    void loginSuccess(String uid, String token);

    void loginError(String msg);
}
