// Stands in for the Cosmos product-data API (GTIN lookup), which can't be had here. A small HTTP
// server on loopback: it holds the catalogue that it is given (GTIN, description, NCM) and answers
// GET /gtins/{gtin} from it for the one token it accepts; an unknown GTIN or another token gets
// the API's error message. Any other path answers 200, as a reachable internet host does.
package cosmos;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ServidorCosmos {

    private final HttpServer servidor;
    private final String token;
    private final Map<String, JsonObject> produtos = new ConcurrentHashMap<>();
    /** Lookups answered, as the API counts them against the token's plan. */
    public final AtomicInteger consultas = new AtomicInteger();

    public ServidorCosmos(String token) throws IOException {
        this.token = token;
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    /** The base address that the client's setting points at. */
    public String endereco() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    public void cadastrar(String gtin, String descricao, String ncm) {
        JsonObject produto = new JsonObject();
        produto.addProperty("gtin", gtin);
        produto.addProperty("description", descricao);
        JsonObject classificacao = new JsonObject();
        classificacao.addProperty("code", ncm);
        produto.add("ncm", classificacao);
        produtos.put(gtin, produto);
    }

    public void parar() {
        servidor.stop(0);
    }

    private void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        if (!caminho.startsWith("/gtins/")) {
            responder(troca, 200, "{}");
        } else if (!token.equals(troca.getRequestHeaders().getFirst("X-Cosmos-Token"))) {
            responder(troca, 401, "{\"message\":\"Token Inválido\"}");
        } else {
            JsonObject produto = produtos.get(caminho.substring("/gtins/".length()));
            consultas.incrementAndGet();
            responder(troca, produto == null ? 404 : 200, produto == null ? "{\"message\":\"O recurso solicitado não existe\"}" : produto.toString());
        }
    }

    private static void responder(HttpExchange troca, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
