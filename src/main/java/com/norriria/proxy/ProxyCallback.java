/*
 * Result channel from a ProxyManager to its owner, with one method per operation: a success flag,
 * an error object for failures, and the account id (fid) after login or account change.
 */
package com.norriria.proxy;

public interface ProxyCallback {
    void onProtocol(boolean agree);

    void onInit(boolean success, ProxyError error);

    void onLogin(boolean success, String fid, ProxyError error);

    void onChangeAccount(boolean success, String fid, ProxyError error);

    void onLogout(boolean success, ProxyError error);

    void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    void onPay(boolean success, String orderId, ProxyError error);

    void onExit(boolean success);
}
