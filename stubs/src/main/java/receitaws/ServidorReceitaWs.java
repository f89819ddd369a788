// Stands in for the public CNPJ lookup service (GET /v1/cnpj/{cnpj}), which can't be had here. A
// small HTTP server on loopback that holds the companies registered with it, by their CNPJ digits,
// and answers each lookup from them; a CNPJ it does not hold gets the service's error answer
// (status ERROR and its message).
package receitaws;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import servidor.ServidorHttpLocal;

public class ServidorReceitaWs extends ServidorHttpLocal {

    /** The companies, by CNPJ digits, with the service's field names. */
    public final Map<String, JsonObject> empresas = new ConcurrentHashMap<>();

    public ServidorReceitaWs() throws IOException {
    }

    /** A company as the service knows it; campos holds pairs of field name and value. */
    public void cadastrar(String cnpj, String... campos) {
        JsonObject empresa = new JsonObject();
        empresa.addProperty("status", "OK");
        empresa.addProperty("cnpj", cnpj);
        for (int i = 0; i + 1 < campos.length; i += 2) {
            empresa.addProperty(campos[i], campos[i + 1]);
        }
        empresas.put(cnpj.replaceAll("\\D", ""), empresa);
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        JsonObject empresa = caminho.startsWith("/v1/cnpj/") ? empresas.get(caminho.substring("/v1/cnpj/".length())) : null;
        responder(troca, 200, empresa != null ? empresa.toString() : "{\"status\":\"ERROR\",\"message\":\"CNPJ inválido\"}");
    }
}
