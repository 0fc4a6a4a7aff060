/*
 * Adds a server check between a third-party channel's results and the game callback. Channel
 * login, account switch, role report and order creation are sent through ProxyHttpHelp, and the
 * JSON reply's status field, where 1 means success, decides what is passed on to mProxyCallback.
 * Game and merchant ids and the helper's domain come from the bst.json asset in onAppCreate, so
 * that call must run before any request. The fid from a successful login or switch is stored and
 * reused when roles are reported and orders are created. A failed order offers a retry dialog that
 * repeats the request with the same extras.
 */
package com.norriria.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.util.AssetsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdProxyManager extends ProxyManager {
    /**
     * Parsed bst.json; stays null if the asset could not be read or parsed.
     */
    protected JSONObject bstConfig;
    protected ProxyHttpHelp mProxyHttpHelp = new ProxyHttpHelp();

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        try {
            // If reading or parsing fails, the exception is swallowed and gameId, merchant and
            // payCallbackUrl keep their empty-string initial values.
            String json = AssetsUtils.readAssetsString(application, "bst.json");
            bstConfig = new JSONObject(json);
            gameId = bstConfig.optString("fx_game_id");
            merchant = bstConfig.optString("fx_merchant_id");
            payCallbackUrl = bstConfig.optString("fx_merchant_url");
            mProxyHttpHelp.fx_domain = bstConfig.optString("fx_domain");

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // Runs after super, so the helper gets the activity the base holds at that point; onInit
        // repeats the copy.
        mProxyHttpHelp.mActivity = mActivity;

    }

    /**
     * Agreement is saved synchronously with commit under isProtocol, and refusal writes nothing.
     * With no game callback registered, refusal finishes the activity and ends the process with
     * System.exit(0). With a callback registered, the decision is left to it.
     */
    @Override
    public void onProtocol(boolean agree) {
        if (agree && mApplication != null) {
            SharedPreferences sh = mApplication.getSharedPreferences("norriria", Context.MODE_PRIVATE);
            sh.edit().putBoolean("isProtocol", true).commit();
        }
        if (mProxyCallback != null) {
            mProxyCallback.onProtocol(agree);
        } else {
            if (!agree) {//不同意就直接退出game
                if (mActivity != null) {
                    mActivity.finish();
                }
                System.exit(0);
            }

        }
    }

    @Override
    public void onInit(boolean success, final ProxyError error) {
        mProxyHttpHelp.mActivity = mActivity;
        if (mProxyCallback != null) {
            mProxyCallback.onInit(success, error);
        }
    }

    /**
     * Empty until onAppCreate loads them from bst.json.
     */
    protected String gameId = "", merchant = "";
    protected JSONObject loginResult;
    protected JSONObject createOrderResult;
    protected String payCallbackUrl = "";

    /**
     * A channel failure is forwarded with an empty fid without contacting the server. On channel
     * success the login info is posted. The reply's status and msg are written into the same error
     * object that is later passed on.
     */
    @Override
    public void onLogin(boolean success, ProxyLoginInfo loginInfo, final ProxyError error) {
        if (!success) {
            if (mProxyCallback != null) {
                mProxyCallback.onLogin(false, "", error);
            }
            BstLog.i("norriria", "ProxyManager - onLogin - 登录失败：" + error.msg);
            return;
        }

        mProxyHttpHelp.postLogin(gameId, merchant, loginInfo, new ProxyHttpHelp.HttpCallback() {
            @Override
            public void onResult(String result) {
                try {
                    BstLog.i("norriria", "ProxyManager - onLogin - onResult json：" + result);
                    loginResult = new JSONObject(result);
                    error.code = loginResult.optInt("status");
                    error.msg = loginResult.optString("msg");
                    BstLog.i("norriria", "ProxyManager - onLogin - loginResult：" + loginResult);
                    // Status 0 shows the server message and fails with an empty fid. Status 1
                    // stores fid and userId and succeeds. Any other value fails but passes
                    // whatever fid an earlier login left, which may be null.
                    switch (error.code) {
                        case 0://失败
                            // Posted with runOnUiThread so the toast is shown on the UI thread
                            // whatever thread delivers the reply.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, error.msg, Toast.LENGTH_LONG).show();
                                }
                            });
                            loginResult(false, "", error);
                            break;
                        case 1://成功
                            fid = loginResult.optString("fid");
                            userId = loginResult.optString("userId");
                            loginResult(true, fid, error);
                            break;
                        default:
                            loginResult(false, fid, error);
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    loginResult(false, "", error);

                }
            }
        });
    }

    /**
     * Builds an AlertDialog, so callers must be on the UI thread; createOrder posts it there.
     * Retry re-runs createOrder with the same extra map, whose three fx keys are simply
     * overwritten.
     */
    protected void showTipsDialog(final ProxyPay pay, final ProxyRole role, final Map<String, String> extra) {
        new AlertDialog.Builder(mActivity)
                .setTitle("充值失败")
                .setMessage("渠道商维护中，暂时不能充值，请联系客服！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        createOrder(pay, role, extra);
                    }
                })
                .create()
                .show();
    }

    /**
     * Single exit point for login outcomes, open to override by subclasses.
     */
    protected void loginResult(boolean success, String fid, ProxyError error) {
        if (mProxyCallback != null) {
            mProxyCallback.onLogin(success, fid, error);
        }

    }

    @Override
    public void onLogout(boolean success, ProxyError error) {
        if (mProxyCallback != null) {
            mProxyCallback.onLogout(success, error);
        }
    }


    /**
     * Set by a successful login or account switch and sent with role reports and orders; null
     * until then.
     */
    protected String userId, fid;

    /**
     * Mirrors onLogin, but fid changes only when the status is 1, so a failed switch reports the
     * fid of the previous account. A JSON parse failure leaves the server message unset and
     * reports an empty fid; other exceptions set a fixed message.
     */
    @Override
    public void onChangeAccount(boolean success, ProxyLoginInfo loginInfo, final ProxyError error) {
        if (!success) {
            if (mProxyCallback != null) {
                mProxyCallback.onChangeAccount(false, "", error);
            }
            BstLog.i("norriria", "ProxyManager - onChangeAccount - 切换账号失败：" + error.msg);
            return;
        }

        mProxyHttpHelp.postLogin(gameId, merchant, loginInfo, new ProxyHttpHelp.HttpCallback() {
            @Override
            public void onResult(String result) {
                try {
                    BstLog.i("norriria", "ProxyManager - onChangeAccount - onResult：" + result);
                    JSONObject resultJson = new JSONObject(result);
                    error.code = resultJson.optInt("status");
                    error.msg = resultJson.optString("msg");
                    boolean success = error.code == 1;
                    if (success) {
                        ThirdProxyManager.this.fid = resultJson.optString("fid");
                    }
                    changeAccountResult(success, ThirdProxyManager.this.fid, error);

                } catch (JSONException e) {
                    e.printStackTrace();
                    changeAccountResult(false, "", error);
                } catch (Exception e) {
                    e.printStackTrace();
                    error.msg = "登录校验异常";
                    changeAccountResult(false, "", error);
                }
            }
        });
    }

    protected void changeAccountResult(boolean success, String fid, ProxyError error) {
        if (mProxyCallback != null) {
            mProxyCallback.onChangeAccount(success, fid, error);
        }
    }

    /**
     * Uses the fid from a prior login to tie the reported role to the account.
     */
    @Override
    public void onUpdateRole(boolean success, final ProxyRole role, final ProxyError error) {
        if (!success) {
            if (mProxyCallback != null) {
                mProxyCallback.onUpdateRole(false, role, error);
            }
            BstLog.i("norriria", "ProxyManager - onUpdateRole - 上报角色失败：" + error.msg);
            return;
        }

        mProxyHttpHelp.postRole(gameId, merchant, fid, role, new ProxyHttpHelp.HttpCallback() {
            @Override
            public void onResult(String result) {
                boolean success = false;
                try {
                    BstLog.i("norriria", "ProxyManager - onUpdateRole - onResult：" + result);
                    // An empty reply skips parsing, so success then depends on whatever code the
                    // caller put in error.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject resultJson = new JSONObject(result);
                        error.code = resultJson.optInt("status");
                        error.msg = resultJson.optString("msg");
                    }
                    success = error.code == 1;
                    if (mProxyCallback != null) {
                        mProxyCallback.onUpdateRole(success, role, error);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    error.msg = "上报角色异常";
                    if (mProxyCallback != null) {
                        mProxyCallback.onUpdateRole(success, role, error);
                    }
                }
            }
        });
    }

    @Override
    public void createOrder(final ProxyPay pay, final ProxyRole role) {
        createOrder(pay, role, null);
    }

    /**
     * Mutates the caller's map. For extra = null, a new map gets fx_game_id, fx_merchant_id and
     * fid, three entries; retrying with that map replaces the same three keys, so it stays at
     * three.
     */
    protected void createOrder(final ProxyPay pay, final ProxyRole role, Map<String, String> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("fx_game_id", gameId);
        extra.put("fx_merchant_id", merchant);
        extra.put("fid", fid);
        final Map<String, String> finalExtra = extra;
        mProxyHttpHelp.postCreateOrder(role, pay, extra, new ProxyHttpHelp.HttpCallback() {
            @Override
            public void onResult(String result) {
                // Created fresh for each reply, so order errors share no state with login errors.
                ProxyError error = new ProxyError();
                try {
                    BstLog.i("norriria", "ProxyManager - onCreateOrder - onResult：" + result);
                    JSONObject resultJson = new JSONObject(result);

                    error.code = resultJson.optInt("status");
                    error.msg = resultJson.optString("msg");
                    boolean success = error.code == 1;
                    // On status 1 the server's sign, timestamp and fx_order_id are stored on pay,
                    // and the whole reply is kept in createOrderResult before pay(role, pay) is
                    // called. Otherwise a retry dialog is shown and failure is reported with the
                    // game's cp order id.
                    if (success) {
                        String sign = resultJson.optString("sign");
                        String timestamp = resultJson.optString("timestamp");
                        String fx_order_id = resultJson.optString("fx_order_id");
                        pay.setSign(sign);
                        pay.setFx_order_id(fx_order_id);
                        pay.setTimestamp(timestamp);
                        createOrderResult = resultJson;
                        pay(role, pay);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTipsDialog(pay, role, finalExtra);
                            }
                        });
                        if (mProxyCallback != null) {
                            mProxyCallback.onPay(false, pay.getCp_order_id(), error);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mProxyCallback != null) {
                        mProxyCallback.onPay(false, pay.getCp_order_id(), error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.msg = "创建订单异常";
                    if (mProxyCallback != null) {
                        mProxyCallback.onPay(false, pay.getCp_order_id(), error);
                    }
                }
            }
        });
    }

    @Override
    public void onPay(final boolean success, final String orderId, ProxyError error) {
        if (mProxyCallback != null) {
            mProxyCallback.onPay(success, orderId, error);
        }

    }

    @Override
    public void onExit(boolean success) {
        if (mProxyCallback != null) {
            mProxyCallback.onExit(success);
        }
    }


    protected ProxyRole mProxyRole;

    /**
     * Only stores the role; nothing is sent to the server here.
     */
    @Override
    public void updateRole(ProxyRole role) {
        mProxyRole = role;
    }

    /**
     * Drops the helper's activity reference; onActivityCreate or onInit sets it again.
     */
    @Override
    public void clean() {
        mProxyHttpHelp.mActivity = null;
    }

    @Override
    public void doChangeAccount() {
        switchAccount();
    }
}
