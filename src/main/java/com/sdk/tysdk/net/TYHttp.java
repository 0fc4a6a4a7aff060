/*
 * Sends form-encoded POST requests on a fresh background thread and sorts each reply into
 * onNetListener callbacks by the JSON status field. Post builds the body from the parameter map,
 * turning an uploadfile entry into a filename pair plus the file's Base64 content, writes it, then
 * reads the whole reply through read. Network failures, blank replies, unparsable replies and each
 * status it recognises take separate listener paths, and every callback runs on that worker
 * thread, not on the caller's.
 */
package com.sdk.tysdk.net;

import android.util.Base64;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class TYHttp {
    /**
     * Returns at once; the result only ever reaches the listener, on a new thread started for each
     * call.
     */
    public static void Post(final String url, final Map<String, String> params, final onNetListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    StringBuilder form = new StringBuilder();
                    // Pairs follow the map's iteration order and each one ends in '&', so
                    // {account=u2, password=null} gives the body "account=u2&" with the null value
                    // skipped and the trailing '&' kept.
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        String value = e.getValue();
                        if (value == null) {
                            continue;
                        }
                        // For an uploadfile path such as /x/a.png, the pairs "filename=a.png&" and
                        // "uploadfile=<Base64 of the file>&" are written in that order.
                        if ("uploadfile".equals(e.getKey())) {
                            File file = new File(value);
                            form.append("filename=").append(URLEncoder.encode(file.getName(), "UTF-8")).append('&');
                            // NO_WRAP keeps the encoded content on one line; its '+', '/' and '='
                            // characters are then percent-encoded by URLEncoder on the next step.
                            value = Base64.encodeToString(read(new FileInputStream(file)), Base64.NO_WRAP);
                        }
                        form.append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The connection may wait up to 10 s to connect and up to 20 s for each read.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // Enabling output and writing a body makes HttpURLConnection send the request
                    // as a POST.
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream also throws for HTTP error statuses, so those replies end up
                    // in the IOException branch below.
                    body = new String(read(conn.getInputStream()), "UTF-8");
                } catch (IOException e) {
                    // A bad URL, a missing upload file, a refused connection, a timeout or an HTTP
                    // error status all arrive here and are reported with code -1 and the
                    // exception's message.
                    listener.getError(new OnetError(-1, "网络错误:" + e.getMessage()));
                    return;
                }
                // A reply that is empty or only whitespace is reported as null instead of being
                // parsed.
                if (body.trim().isEmpty()) {
                    listener.getNull();
                    return;
                }
                OnetError error;
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing or non-integer status makes getInt throw and the reply count as a
                    // parse error, whereas a missing msg just becomes the empty string.
                    error = new OnetError(json.getInt("status"), json.optString("msg"));
                } catch (JSONException e) {
                    listener.parseError();
                    return;
                }
                // Only status 1 passes the raw body on as success; 401, 402 and 403 each have
                // their own callback, and every other status, 0 included, goes to getError with
                // the server's msg.
                switch (error.getCode()) {
                    case 1:
                        listener.getSuccess(body);
                        break;
                    case 401:
                        listener.needLoginOverdue(error);
                        break;
                    case 402:
                        listener.interfaceOverdue(error);
                        break;
                    case 403:
                        listener.needBindPhone(error);
                        break;
                    default:
                        listener.getError(error);
                }
            }
        }).start();
    }

    /**
     * Reads the stream to its end into a byte array, 8 KB at a time, and closes it on success; an
     * empty stream yields an empty array.
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Stops on the -1 end-of-stream result; with a non-empty buffer, read never returns 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
