/*
 * Stand-in for the TY account and payment server (/ty/ of StubServer): decrypts each request's AES "data" with the
 * SDK's key, keeps accounts, tokens, the last role info and uploaded avatars in memory, and answers plain JSON
 * {"status","msg","data"}: 1 ok, 0 refused, 401 login expired, 402 unknown interface. *.html are plain pages.
 */
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TyServer implements HttpHandler {
    /** Set by a test: init then offers a newer package. */
    public static boolean sNewPackage;
    /** The last role info received. */
    public static volatile JsonObject sLastRole;
    private static final Map<String, JsonObject> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ty/".length());
        if (name.endsWith(".html")) {
            StubServer.reply(exchange, "text/html", "<html><body>" + name + "</body></html>");
            return;
        }
        if (name.startsWith("avatar/")) {
            byte[] bytes = FILES.containsKey(name) ? FILES.get(name) : new byte[0];
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            return;
        }
        Map<String, String> form = StubServer.form(exchange);
        JsonObject p;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("h5packet-ty-key!".getBytes("UTF-8"), "AES"));
            p = JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder().decode(form.get("data"))), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            StubServer.reply(exchange, "application/json", answer(0, "数据错误", new JsonObject()));
            return;
        }
        String account = TOKENS.get(text(p, "token"));
        JsonObject user = account == null ? null : ACCOUNTS.get(account).getAsJsonObject("user");
        JsonObject data = new JsonObject();
        if (user == null && Arrays.asList("userinfo", "roleinfo", "changepwd", "upload").contains(name)) {
            StubServer.reply(exchange, "application/json", answer(401, "登录已过期,请重新登录", data));
            return;
        }
        String msg = "成功";
        switch (name) {
            case "init":
                if (sNewPackage) {
                    data.addProperty("packageurl", "http://127.0.0.1:18765/ty/h5packet.apk");
                    data.addProperty("forceUpdate", 0);
                    data.addProperty("updateContent", "发现新版本");
                }
                break;
            case "login":
                account = text(p, "account");
                if (!ACCOUNTS.containsKey(account)) {
                    user = new JsonObject();
                    user.addProperty("uid", String.valueOf(10000 + ACCOUNTS.size()));
                    user.addProperty("name", account);
                    user.addProperty("identity", "");
                    user.addProperty("phone", "");
                    user.addProperty("avatar", "");
                    JsonObject created = new JsonObject();
                    created.addProperty("password", text(p, "password"));
                    created.add("user", user);
                    ACCOUNTS.put(account, created);
                }
                if (!text(p, "password").equals(text(ACCOUNTS.get(account), "password"))) {
                    StubServer.reply(exchange, "application/json", answer(0, "密码错误", data));
                    return;
                }
                String token = UUID.randomUUID().toString();
                TOKENS.put(token, account);
                data.addProperty("token", token);
                data.add("user", ACCOUNTS.get(account).get("user"));
                break;
            case "logout":
                TOKENS.remove(text(p, "token"));
                break;
            case "userinfo":
                data.add("user", user);
                break;
            case "roleinfo":
                sLastRole = p;
                break;
            case "changepwd":
                if (!text(p, "oldpwd").equals(text(ACCOUNTS.get(account), "password"))) {
                    StubServer.reply(exchange, "application/json", answer(0, "原密码错误", data));
                    return;
                }
                ACCOUNTS.get(account).addProperty("password", text(p, "newpwd"));
                msg = "修改成功";
                break;
            case "upload":
                String file = "avatar/" + UUID.randomUUID() + "_" + form.get("filename");
                FILES.put(file, Base64.getDecoder().decode(form.get("uploadfile")));
                String url = "http://127.0.0.1:18765/ty/" + file;
                user.addProperty("avatar", url);
                data.addProperty("url", url);
                break;
            default:
                StubServer.reply(exchange, "application/json", answer(402, "接口已过期", data));
                return;
        }
        StubServer.reply(exchange, "application/json", answer(1, msg, data));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String answer(int status, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
    }
}
