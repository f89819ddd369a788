// Stands in for the Pedido Mobile sales-app API, which can't be had here. A small HTTP server on
// loopback for one account (Basic user:password): it keeps the customers (by documento) and the
// products (by codigo) that the ERP posts, puts, gets and deletes under clienteintegracao and
// produtointegracao, and answers from what it holds: an insert of a record held, or a change or
// removal of one not held, gets the API's 400 error; other credentials get 401.
package pedidomobile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import servidor.ServidorHttpLocal;

public class ServidorPedidoMobile extends ServidorHttpLocal {

    private static final String JSON = "application/json;charset=UTF-8";

    private final String autorizacao;
    /** The customers held, by documento. */
    public final Map<String, JsonObject> clientes = new ConcurrentHashMap<>();
    /** The products held, by codigo. */
    public final Map<String, JsonObject> produtos = new ConcurrentHashMap<>();

    public ServidorPedidoMobile(String usuario, String senha) throws IOException {
        autorizacao = "Basic " + Base64.getEncoder().encodeToString((usuario + ":" + senha).getBytes(StandardCharsets.UTF_8));
    }

    /** The API address that the company's Pedido Mobile setting holds. */
    @Override
    public String endereco() {
        return super.endereco() + "/api/";
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String[] partes = (troca.getRequestURI().getPath().replaceFirst("^/api/", "") + "/-").split("/");
        Map<String, JsonObject> registros = "clienteintegracao".equals(partes[0]) ? clientes : "produtointegracao".equals(partes[0]) ? produtos : null;
        String chave = registros == clientes ? "documento" : "codigo";
        String metodo = troca.getRequestMethod();
        if (registros == null) {
            responder(troca, "/".equals(troca.getRequestURI().getPath()) ? 200 : 404, JSON, "{}");
        } else if (!autorizacao.equals(troca.getRequestHeaders().getFirst("Authorization"))) {
            erro(troca, 401, "Não autorizado");
        } else if ("POST".equals(metodo) || "PUT".equals(metodo)) {
            JsonObject registro = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String id = registro.get(chave).getAsString();
            if ("POST".equals(metodo) == registros.containsKey(id)) {
                erro(troca, 400, "POST".equals(metodo) ? "Registro " + id + " já cadastrado" : "Registro " + id + " não encontrado");
            } else {
                registros.put(id, registro);
                responder(troca, 200, JSON, registro.toString());
            }
        } else if (!registros.containsKey(partes[1])) {
            erro(troca, 400, "Registro não encontrado");
        } else {
            JsonObject registro = "DELETE".equals(metodo) ? registros.remove(partes[1]) : registros.get(partes[1]);
            responder(troca, 200, JSON, registro.toString());
        }
    }

    private static void erro(HttpExchange troca, int status, String mensagem) throws IOException {
        JsonObject erro = new JsonObject();
        erro.addProperty("status", String.valueOf(status));
        erro.addProperty("error", status == 401 ? "Unauthorized" : "Bad Request");
        erro.addProperty("message", mensagem);
        responder(troca, status, JSON, erro.toString());
    }
}
