// Stands in for the Loja Integrada shop API (resources under /api/v1/), which can't be had here.
// A small HTTP server on loopback for one shop (store key and application key, sent as
// "chave_api <loja> aplicacao <aplicacao>"): it holds the shop's products, given by id and sku,
// answers GET produto/?sku= from them and keeps the stock put to produto_estoque/{id}; a product
// it does not hold gets the API's error, and other keys get 401.
package lojaintegrada;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import servidor.ServidorHttpLocal;

public class ServidorLojaIntegrada extends ServidorHttpLocal {

    private final String autorizacao;
    /** The shop's products, by id; each holds its sku and, once put, its "estoque". */
    public final Map<Integer, JsonObject> produtos = new ConcurrentHashMap<>();

    public ServidorLojaIntegrada(String chaveLoja, String chaveAplicacao) throws IOException {
        autorizacao = "chave_api " + chaveLoja + " aplicacao " + chaveAplicacao;
    }

    /** A product registered in the shop. */
    public void cadastrar(int id, String sku, String nome) {
        JsonObject produto = new JsonObject();
        produto.addProperty("id", id);
        produto.addProperty("sku", sku);
        produto.addProperty("nome", nome);
        produto.addProperty("resource_uri", "/api/v1/produto/" + id);
        produtos.put(id, produto);
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        if (!caminho.startsWith("/api/v1/")) {
            responder(troca, 200, "{}");
        } else if (!autorizacao.equals(troca.getRequestHeaders().getFirst("Authorization"))) {
            responder(troca, 401, "{\"error_message\":\"Chave de API inválida\"}");
        } else if (caminho.equals("/api/v1/produto/") && "GET".equals(troca.getRequestMethod())) {
            String sku = troca.getRequestURI().getQuery() == null ? "" : troca.getRequestURI().getQuery().replaceFirst("^sku=", "");
            JsonArray lista = new JsonArray();
            produtos.values().stream().filter(p -> p.get("sku").getAsString().equals(sku)).forEach(lista::add);
            JsonObject resposta = new JsonObject();
            resposta.add("objects", lista);
            responder(troca, 200, resposta.toString());
        } else if (caminho.startsWith("/api/v1/produto_estoque/") && "PUT".equals(troca.getRequestMethod())) {
            JsonObject produto = produtos.get(Integer.valueOf(caminho.substring("/api/v1/produto_estoque/".length())));
            if (produto == null) {
                responder(troca, 400, "{\"error_message\":\"Esta conta não possui cadastrado o produto informado\"}");
                return;
            }
            JsonObject estoque = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            produto.add("estoque", estoque);
            responder(troca, 200, estoque.toString());
        } else {
            responder(troca, 404, "{\"error_message\":\"Recurso não encontrado\"}");
        }
    }
}
