// Stands in for the Loja Integrada shop API (resources under /api/v1/), which can't be had here.
// A small HTTP server on loopback for one shop (store key and application key, sent as
// "chave_api <loja> aplicacao <aplicacao>"): it holds the shop's products, given by id and sku,
// answers GET produto/?sku= from them, registers a product posted to produto/ under a new id (a sku
// it holds is refused as a duplicate), keeps what is put to produto/{id} and the stock put to
// produto_estoque/{id}; a product it does not hold gets the API's error, and other keys get 401. It also holds the shop's orders:
// pedido/search/?situacao_id= lists those in a state, pedido/{numero} gives one with its customer and
// items; a state put to situacao/pedido/{numero} becomes the order's "situacao" (by its code).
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
    /** The shop's orders, by number; each holds its "situacao", "cliente" and "itens". */
    public final Map<Integer, JsonObject> pedidos = new ConcurrentHashMap<>();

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

    /** An order of a customer, in the given state, still without items. */
    public void cadastrarPedido(int numero, int situacaoId, String situacao, String nomeCliente, String cpf) {
        JsonObject cliente = new JsonObject();
        cliente.addProperty("nome", nomeCliente);
        cliente.addProperty("cpf", cpf);
        JsonObject pedido = new JsonObject();
        pedido.addProperty("numero", numero);
        pedido.addProperty("resource_uri", "/api/v1/pedido/" + numero);
        pedido.add("cliente", cliente);
        pedido.add("itens", new JsonArray());
        pedido.addProperty("valor_total", "0.00");
        JsonObject estado = new JsonObject();
        estado.addProperty("id", situacaoId);
        estado.addProperty("nome", situacao);
        pedido.add("situacao", estado);
        pedidos.put(numero, pedido);
    }

    /** An item of one of the shop's products added to an order, whose total grows by it. */
    public void adicionarItem(int numero, int produto, String quantidade, String preco) {
        JsonObject pedido = pedidos.get(numero);
        JsonObject item = new JsonObject();
        item.addProperty("produto", produtos.get(produto).get("resource_uri").getAsString());
        item.addProperty("nome", produtos.get(produto).get("nome").getAsString());
        item.addProperty("sku", produtos.get(produto).get("sku").getAsString());
        item.addProperty("quantidade", quantidade);
        item.addProperty("preco_venda", preco);
        pedido.getAsJsonArray("itens").add(item);
        pedido.addProperty("valor_total", new java.math.BigDecimal(pedido.get("valor_total").getAsString())
                .add(new java.math.BigDecimal(quantidade).multiply(new java.math.BigDecimal(preco))).setScale(2).toPlainString());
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
        } else if (caminho.equals("/api/v1/produto") && "POST".equals(troca.getRequestMethod())) {
            JsonObject enviado = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String sku = enviado.get("sku").getAsString();
            if (produtos.values().stream().anyMatch(p -> p.get("sku").getAsString().equals(sku))) {
                responder(troca, 400, "{\"error_message\":\"SKU DUPLICADO\"}");
                return;
            }
            int id;
            synchronized (produtos) {
                id = produtos.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
                cadastrar(id, sku, enviado.get("nome").getAsString());
            }
            enviado.entrySet().forEach(e -> produtos.get(id).add(e.getKey(), e.getValue()));
            responder(troca, 201, produtos.get(id).toString());
        } else if (caminho.matches("/api/v1/produto/\\d+") && "PUT".equals(troca.getRequestMethod())) {
            JsonObject produto = produtos.get(Integer.valueOf(caminho.substring("/api/v1/produto/".length())));
            if (produto == null) {
                responder(troca, 400, "{\"error_message\":\"Esta conta não possui cadastrado o produto informado\"}");
                return;
            }
            JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> produto.add(e.getKey(), e.getValue()));
            responder(troca, 200, produto.toString());
        } else if (caminho.startsWith("/api/v1/produto_estoque/") && "PUT".equals(troca.getRequestMethod())) {
            JsonObject produto = produtos.get(Integer.valueOf(caminho.substring("/api/v1/produto_estoque/".length())));
            if (produto == null) {
                responder(troca, 400, "{\"error_message\":\"Esta conta não possui cadastrado o produto informado\"}");
                return;
            }
            JsonObject estoque = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            produto.add("estoque", estoque);
            responder(troca, 200, estoque.toString());
        } else if (caminho.equals("/api/v1/pedido/search/") && "GET".equals(troca.getRequestMethod())) {
            String situacao = troca.getRequestURI().getQuery() == null ? "" : troca.getRequestURI().getQuery().replaceFirst("^situacao_id=", "");
            JsonArray lista = new JsonArray();
            pedidos.values().stream().filter(p -> String.valueOf(p.getAsJsonObject("situacao").get("id")).equals(situacao)).forEach(lista::add);
            JsonObject resposta = new JsonObject();
            resposta.add("objects", lista);
            responder(troca, 200, resposta.toString());
        } else if (caminho.startsWith("/api/v1/pedido/") && "GET".equals(troca.getRequestMethod())
                && pedidos.containsKey(Integer.valueOf(caminho.substring("/api/v1/pedido/".length())))) {
            responder(troca, 200, pedidos.get(Integer.valueOf(caminho.substring("/api/v1/pedido/".length()))).toString());
        } else if (caminho.startsWith("/api/v1/situacao/pedido/") && "PUT".equals(troca.getRequestMethod())
                && pedidos.containsKey(Integer.valueOf(caminho.substring("/api/v1/situacao/pedido/".length())))) {
            JsonObject estado = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            pedidos.get(Integer.valueOf(caminho.substring("/api/v1/situacao/pedido/".length()))).add("situacao", estado);
            responder(troca, 200, estado.toString());
        } else {
            responder(troca, 404, "{\"error_message\":\"Recurso não encontrado\"}");
        }
    }
}
