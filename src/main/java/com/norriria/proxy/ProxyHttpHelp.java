/*
 * Sends login, role and order data as form-encoded POSTs to paths under fx_domain. Each request
 * runs on its own new thread, and the response text goes to the HttpCallback on that same worker
 * thread, not the UI thread. fx_domain must be set before any post method is called.
 */
package com.norriria.proxy;

import android.app.Activity;

import com.norriria.usrcck.units.BstLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ProxyHttpHelp {
    /**
     * Each path, such as /login, is appended directly, so a trailing slash here would give a
     * double slash in the URL.
     */
    public String fx_domain;
    public Activity mActivity;

    public interface HttpCallback {
        void onResult(String result);
    }

    public void postLogin(String gameId, String merchant, ProxyLoginInfo loginInfo, HttpCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("game_id", gameId);
        p.put("merchant_id", merchant);
        p.put("uid", loginInfo.getUid());
        p.put("ext", loginInfo.getExt());
        post("/login", p, callback);
    }

    public void postRole(String gameId, String merchant, String fid, ProxyRole role, HttpCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("game_id", gameId);
        p.put("merchant_id", merchant);
        p.put("fid", fid);
        p.put("serverid", role.getServerid());
        p.put("roleid", role.getRoleid());
        p.put("rolename", role.getRolename());
        p.put("rolelevel", role.getRolelevel());
        p.put("eventname", role.getEventname());
        post("/role", p, callback);
    }

    /**
     * The map is built from extra first, so the fixed keys below, such as sign or timestamp,
     * overwrite any entry of the same name in extra.
     */
    public void postCreateOrder(ProxyRole role, ProxyPay pay, Map<String, String> extra, HttpCallback callback) {
        Map<String, String> p = new HashMap<>(extra);
        p.put("serverid", role.getServerid());
        p.put("roleid", role.getRoleid());
        p.put("cp_order_id", pay.getCp_order_id());
        // The amount is a double, so String.valueOf gives text such as "6.0" for 6.
        p.put("order_amount", String.valueOf(pay.getOrder_amount()));
        p.put("goods_id", pay.getGoods_id());
        p.put("goods_name", pay.getGoods_name());
        p.put("extras_params", pay.getExtrasParams());
        p.put("timestamp", pay.getTimestamp());
        p.put("sign", pay.getSign());
        post("/order", p, callback);
    }

    /**
     * There is no thread pool: every call starts a fresh Thread. The callback always fires exactly
     * once, either with the response or with the fallback JSON.
     */
    private void post(final String path, final Map<String, String> params, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Only values are URL-encoded, not keys. A null value becomes the text
                        // "null". A trailing '&' stays, so {a=1} gives "a=1&".
                        body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(fx_domain + path).openConnection();
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // The \A delimiter makes the whole stream one token. An empty body yields "".
                    Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    result = scanner.hasNext() ? scanner.next() : "";
                } catch (Exception e) {
                    BstLog.e("ProxyHttpHelp", e);
                    // Any exception, including the IOException that HttpURLConnection throws from
                    // getInputStream on an HTTP error status, becomes a JSON result with status 0
                    // and a network error message.
                    result = "{\"status\":0,\"msg\":\"网络异常，请稍后重试\"}";
                }
                callback.onResult(result);
            }
        }).start();
    }
}
