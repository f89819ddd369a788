// Stands in for the Z-API WhatsApp service, which can't be had here. A small HTTP server on
// loopback for one instance (id and token): it keeps every message posted to
// /instances/{id}/token/{token}/send-* in order and answers with the ids it gives it; another
// instance or token is refused as the service does.
package zapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import servidor.ServidorHttpLocal;

public class ServidorZApi extends ServidorHttpLocal {

    private final String prefixo;
    /** The messages received: the kind (text, link, image...) and the body as it came. */
    public final List<JsonObject> mensagens = new CopyOnWriteArrayList<>();

    public ServidorZApi(String instancia, String token) throws IOException {
        prefixo = "/instances/" + instancia + "/token/" + token + "/send-";
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        String resposta;
        int status = 200;
        if (!caminho.startsWith("/instances/")) {
            resposta = "{}";
        } else if (!caminho.startsWith(prefixo) || !"POST".equals(troca.getRequestMethod())) {
            status = 401;
            resposta = "{\"error\":\"Instance not found or token invalid\"}";
        } else {
            JsonObject mensagem = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            mensagem.addProperty("tipo", caminho.substring(prefixo.length()));
            mensagens.add(mensagem);
            String id = String.format("%032X", mensagens.size());
            resposta = "{\"zaapId\":\"" + id + "\",\"messageId\":\"" + id + "\",\"id\":\"" + id + "\"}";
        }
        responder(troca, status, resposta);
    }
}
