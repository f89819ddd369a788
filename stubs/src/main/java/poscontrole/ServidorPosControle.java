// Stands in for the PosControle POS API (v2), which can't be had here. A small HTTP server on
// loopback for one account (subscription key, user, password): POST /auth/token gives a token
// for that account only; with it, POST /productgroups and POST /products keep what is sent,
// give each new record its id (a record that comes with its id replaces the one held) and answer
// with the records as held; GET answers the records held. Another key or token is refused (401);
// the root answers 200, as a reachable internet host does.
package poscontrole;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import servidor.ServidorHttpLocal;

public class ServidorPosControle extends ServidorHttpLocal {

    private final String chave;
    private final String usuario;
    private final String senha;
    private final String token = UUID.randomUUID().toString();
    /** The product groups held, by their id. */
    public final Map<String, JsonObject> grupos = new ConcurrentHashMap<>();
    /** The products held, by their id. */
    public final Map<String, JsonObject> produtos = new ConcurrentHashMap<>();

    public ServidorPosControle(String chave, String usuario, String senha) throws IOException {
        this.chave = chave;
        this.usuario = usuario;
        this.senha = senha;
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath().replaceFirst("^/v2", "");
        if (caminho.equals("/")) {
            responder(troca, 200, "{}");
        } else if (!chave.equals(troca.getRequestHeaders().getFirst("Ocp-Apim-Subscription-Key"))) {
            responder(troca, 401, "{\"message\":\"Access denied due to invalid subscription key.\"}");
        } else if (caminho.equals("/auth/token")) {
            Map<String, String> campos = new HashMap<>();
            for (String par : new Scanner(troca.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                String[] kv = par.split("=", 2);
                campos.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            boolean valido = usuario.equals(campos.get("username")) && senha.equals(campos.get("password"));
            responder(troca, valido ? 200 : 401, valido ? "{\"jwt\":\"" + token + "\"}" : "{\"message\":\"Invalid username or password\"}");
        } else if (!("Bearer " + token).equals(troca.getRequestHeaders().getFirst("Authorization"))) {
            responder(troca, 401, "{\"message\":\"Unauthorized\"}");
        } else if (caminho.equals("/productgroups")) {
            responder(troca, 200, registros(troca, grupos, "ProductGroups", "ProductGroupsList", "ProductGroupID").toString());
        } else if (caminho.equals("/products")) {
            responder(troca, 200, registros(troca, produtos, "Products", "ProductsList", "ProductID").toString());
        } else {
            responder(troca, 404, "{\"message\":\"Resource not found\"}");
        }
    }

    /** Keeps the records posted under the list name and answers them with their ids; a GET answers all held. */
    private static JsonObject registros(HttpExchange troca, Map<String, JsonObject> guardados, String entrada, String saida, String campoId) {
        JsonArray resposta = new JsonArray();
        if ("POST".equals(troca.getRequestMethod())) {
            JsonElement corpo = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8));
            JsonArray lista = corpo.isJsonArray() ? corpo.getAsJsonArray() : corpo.getAsJsonObject().getAsJsonArray(entrada);
            for (JsonElement e : lista) {
                JsonObject registro = e.getAsJsonObject();
                if (!registro.has(campoId) || registro.get(campoId).isJsonNull()) {
                    registro.addProperty(campoId, String.valueOf(guardados.size() + 1));
                }
                guardados.put(registro.get(campoId).getAsString(), registro);
                resposta.add(registro);
            }
        } else {
            guardados.values().forEach(resposta::add);
        }
        JsonObject objeto = new JsonObject();
        objeto.add(saida, resposta);
        return objeto;
    }
}
