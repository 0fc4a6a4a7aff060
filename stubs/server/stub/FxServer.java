/*
 * Stand-in for the NorriRia fx server (bst.json fx_domain): verifies a channel login (/login),
 * takes role reports (/role) and creates orders (/order), answering from the posted form.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

class FxServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> f = StubServer.form(exchange);
        String path = exchange.getRequestURI().getPath();
        String json = "{\"status\":1,\"msg\":\"ok\",\"roleid\":\"" + f.get("roleid") + "\"}";
        if (path.endsWith("/login")) {
            String uid = f.get("uid");
            String ext = f.get("ext");
            boolean token = ext != null && ext.matches(".*\"release_token\":\"[^\"]+\".*");
            json = empty(uid) || !token ? "{\"status\":0,\"msg\":\"登录参数缺少uid或token\"}"
                    : "{\"status\":1,\"msg\":\"ok\",\"fid\":\"fx" + uid + "\",\"userId\":\"u" + uid + "\"}";
        } else if (path.endsWith("/order")) {
            String cp = f.get("cp_order_id");
            String amount = f.get("order_amount");
            if (empty(cp) || amount == null || !(Double.parseDouble(amount) > 0)) {
                json = "{\"status\":0,\"msg\":\"订单缺少cp订单号或金额\"}";
            } else {
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                String id = "FX" + cp;
                json = "{\"status\":1,\"msg\":\"ok\",\"fx_order_id\":\"" + id + "\",\"timestamp\":\"" + ts
                        + "\",\"sign\":\"" + Integer.toHexString((id + amount + ts).hashCode()) + "\"}";
            }
        }
        StubServer.reply(exchange, "application/json", json);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
