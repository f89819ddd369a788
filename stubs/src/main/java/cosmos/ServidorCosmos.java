// Stands in for the Cosmos product-data API (GTIN lookup), which can't be had here. A small HTTP
// server on loopback: it holds the catalogue that it is given (GTIN, description, NCM) and answers
// GET /gtins/{gtin} from it for the one token it accepts; an unknown GTIN or another token gets
// the API's error message. Any other path answers 200, as a reachable internet host does.
package cosmos;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import servidor.ServidorHttpLocal;

public class ServidorCosmos extends ServidorHttpLocal {

    private static final String JSON = "application/json; charset=utf-8";

    private final String token;
    private final Map<String, JsonObject> produtos = new ConcurrentHashMap<>();
    /** Lookups answered, as the API counts them against the token's plan. */
    public final AtomicInteger consultas = new AtomicInteger();

    public ServidorCosmos(String token) throws IOException {
        this.token = token;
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

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        if (!caminho.startsWith("/gtins/")) {
            responder(troca, 200, JSON, "{}");
        } else if (!token.equals(troca.getRequestHeaders().getFirst("X-Cosmos-Token"))) {
            responder(troca, 401, JSON, "{\"message\":\"Token Inválido\"}");
        } else {
            JsonObject produto = produtos.get(caminho.substring("/gtins/".length()));
            consultas.incrementAndGet();
            responder(troca, produto == null ? 404 : 200, JSON, produto == null ? "{\"message\":\"O recurso solicitado não existe\"}" : produto.toString());
        }
    }
}
