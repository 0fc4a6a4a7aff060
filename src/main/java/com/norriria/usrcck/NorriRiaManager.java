/*
 * Process-wide entry point that connects the game's GCallback to a ProxyManager. init creates the
 * proxy and installs a ProxyCallback that turns proxy results into GCallback calls on the UI
 * thread. It then hands over the Application and Activity and starts the protocol step. Agreement
 * there leads to initSDK. The Sdk* methods delegate to the proxy without a null check, so init
 * must run first. The lifecycle forwarders check for null and do nothing before init.
 */
package com.norriria.usrcck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norriria.proxy.ProxyCallback;
import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyManager;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.model.GameRoleData;
import com.norriria.usrcck.model.OrderInfo;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.GCallback;

import org.json.JSONException;

public class NorriRiaManager {
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static NorriRiaManager sInstance;
    /**
     * Null until init. Calling init again replaces it, and lifecycle calls then reach only the
     * newest proxy.
     */
    private ProxyManager mProxy;

    public static synchronized NorriRiaManager getInstance() {
        if (sInstance == null) {
            sInstance = new NorriRiaManager();
        }
        return sInstance;
    }

    public void init(final Activity activity, final GCallback callback) {
        // A new proxy is built on every init call. Its callback captures this activity and this
        // GCallback.
        final ProxyManager proxy = new Manager();
        mProxy = proxy;
        proxy.setProxyCallback(new ProxyCallback() {
            @Override
            public void onProtocol(boolean agree) {
                // Disagreement does nothing: no SDK init and no GCallback call, so the game hears
                // nothing.
                if (agree) {
                    proxy.initSDK(activity);
                }
            }

            @Override
            public void onInit(final boolean success, ProxyError error) {
                // Results are moved to the UI thread, so GCallback always runs on the main thread,
                // whatever thread the proxy reported from.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.sdk_init_success();
                        } else {
                            callback.sdk_init_fail();
                        }
                    }
                });
            }

            @Override
            public void onLogin(final boolean success, final String fid, final ProxyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the error is dereferenced, so a failing proxy must pass a
                        // non-null ProxyError.
                        if (!success) {
                            callback.sdk_login_fail(error.code, error.msg);
                            return;
                        }
                        try {
                            // sdk_login_success is declared to throw JSONException. Here that
                            // exception is only logged, so the game then gets neither a success
                            // nor a failure call.
                            callback.sdk_login_success(fid);
                        } catch (JSONException e) {
                            BstLog.e("NorriRiaManager", e);
                        }
                    }
                });
            }

            @Override
            public void onChangeAccount(boolean success, String fid, ProxyError error) {
                // An account change is reported to the game exactly as a login, through the same
                // success or failure calls.
                onLogin(success, fid, error);
            }

            @Override
            public void onLogout(boolean success, ProxyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success flag is ignored, so the game is told about a logout even
                        // when the proxy reports failure.
                        callback.sdk_logout();
                    }
                });
            }

            @Override
            public void onUpdateRole(boolean success, ProxyRole role, ProxyError error) {
                // Role upload results are only logged and never reach the game.
                BstLog.i("NorriRiaManager", "onUpdateRole:" + success);
            }

            @Override
            public void onPay(final boolean success, final String orderId, final ProxyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.sdk_recharge_success(orderId);
                        } else {
                            // As with login, failure needs a non-null error.
                            callback.sdk_recharge_fail(error.code, error.msg);
                        }
                    }
                });
            }

            @Override
            public void onExit(boolean success) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // exit_app is called whatever the success flag says.
                        callback.exit_app();
                    }
                });
            }
        });
        // Order matters: Application first, then Activity, then protocol(). Its return value is
        // ignored; initialization goes on only when the proxy reports agreement through
        // onProtocol.
        proxy.onAppCreate(activity.getApplication());
        proxy.onActivityCreate(activity);
        proxy.protocol();
    }

    public void SdkShowLogin() {
        mProxy.login();
    }

    public void SdkChangeAccount() {
        mProxy.doChangeAccount();
    }

    public void SdkLogout() {
        mProxy.logout();
    }

    /**
     * Copies the order fields and the caller's timestamp and sign into a ProxyPay, then starts
     * createOrder with a converted role. Null role or info throws.
     */
    public void SdkShowRecharge(GameRoleData role, OrderInfo info, String timestamp, String sign) {
        ProxyPay pay = new ProxyPay();
        pay.setCp_order_id(info.getCpOrderID());
        pay.setOrder_amount(info.getAmount());
        pay.setGamecount(info.getCount());
        pay.setGoods_id(info.getGoodsID());
        pay.setGoods_name(info.getGoodsName());
        pay.setGoods_desc(info.getGoodsDesc());
        pay.setExtrasParams(info.getExtrasParams());
        pay.setTimestamp(timestamp);
        pay.setSign(sign);
        mProxy.createOrder(pay, toProxyRole(role));
    }

    public void SdkUploadGameRoleInfo(GameRoleData role) {
        mProxy.updateRole(toProxyRole(role));
    }

    public void showFloat(boolean show) {
        mProxy.showFloat(show);
    }

    public void onBackPressed() {
        // exit()'s boolean result is dropped. The game hears back only through onExit, which calls
        // exit_app.
        mProxy.exit();
    }

    /**
     * Plain field copy with one renaming: partyid takes getPartyRoleId. A null data throws
     * NullPointerException.
     */
    private ProxyRole toProxyRole(GameRoleData data) {
        ProxyRole role = new ProxyRole();
        role.setServerid(data.getServerId());
        role.setServername(data.getServerName());
        role.setRoleid(data.getRoleId());
        role.setRolename(data.getRoleName());
        role.setRolelevel(data.getRoleLevel());
        role.setRolebalance(data.getRoleBalance());
        role.setViplevel(data.getVipLevel());
        role.setRolepower(data.getRolePower());
        role.setPartyname(data.getPartyName());
        role.setPartyid(data.getPartyRoleId());
        role.setProfession(data.getProfession());
        role.setEventname(data.getEventName());
        return role;
    }

    /**
     * All lifecycle forwarders below share this null check, so calls before init are dropped
     * silently instead of failing.
     */
    public void onStart() {
        if (mProxy != null) {
            mProxy.onActivityStart();
        }
    }

    public void onRestart() {
        if (mProxy != null) {
            mProxy.onActivityRestart();
        }
    }

    public void onResume() {
        if (mProxy != null) {
            mProxy.onActivityResume();
        }
    }

    public void onPause() {
        if (mProxy != null) {
            mProxy.onActivityPause();
        }
    }

    public void onStop() {
        if (mProxy != null) {
            mProxy.onActivityStop();
        }
    }

    public void onDestroy() {
        if (mProxy != null) {
            mProxy.onActivityDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mProxy != null) {
            mProxy.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mProxy != null) {
            mProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mProxy != null) {
            mProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwards to the proxy's activity-level hook, which is a no-op unless the proxy overrides it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mProxy != null) {
            mProxy.onActivityConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (mProxy != null) {
            mProxy.onWindowFocusChanged(hasFocus);
        }
    }
}
