// SKELETON: to be written (TY account and payment server stand-in, see StubServer)
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class TyServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.reply(exchange, "application/json", "{}");
    }
}
