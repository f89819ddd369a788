// What the replacement servers under stubs/ (Cosmos, Z-API, PosControle, Pedido Mobile, Loja
// Integrada, Domínio, Smart XML) share: an HTTP server on a free loopback port that hands every
// request to the replacement's own atender, and the answer it writes.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class ServidorHttpLocal {

    private final HttpServer servidor;

    protected ServidorHttpLocal() throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    protected abstract void atender(HttpExchange troca) throws IOException;

    /** The base address that the client's setting points at. */
    public String endereco() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
    }

    /** Answers with the status and a JSON body. */
    protected static void responder(HttpExchange troca, int status, String corpo) throws IOException {
        responder(troca, status, "application/json", corpo);
    }

    /** Answers with the status and a body of the given content type, in UTF-8. */
    protected static void responder(HttpExchange troca, int status, String tipo, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().add("Content-Type", tipo);
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
