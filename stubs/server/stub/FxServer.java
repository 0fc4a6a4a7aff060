// SKELETON: to be written (NorriRia fx server stand-in, see StubServer)
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class FxServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.reply(exchange, "application/json", "{}");
    }
}
