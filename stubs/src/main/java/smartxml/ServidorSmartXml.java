// Stands in for the Smart XML document-storage service, which can't be had here. A small HTTP
// server on loopback for one company (its CNPJ): it keeps the NF-e/NFC-e, NFS-e and CF-e XMLs
// posted to RestServiceSmartXml/<kind> (sent, cancelled, voided, corrected...) under their file
// name, answering "OK"; a document of another company or an XML that does not parse is refused
// with the service's error code 1000.
package smartxml;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import servidor.ServidorHttpLocal;

public class ServidorSmartXml extends ServidorHttpLocal {

    private final String cnpj;
    /** The documents kept, by kind and file name ("nfeNFCeEnviada/<chave>"), with their XML. */
    public final Map<String, String> documentos = new ConcurrentHashMap<>();

    public ServidorSmartXml(String cnpj) throws IOException {
        this.cnpj = cnpj;
    }

    /** The address that the company's Smart XML setting holds. */
    @Override
    public String endereco() {
        return super.endereco() + "/";
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        if (!caminho.startsWith("/RestServiceSmartXml/") || !"POST".equals(troca.getRequestMethod())) {
            responder(troca, caminho.equals("/") ? 200 : 404, "{}");
            return;
        }
        JsonObject nota = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String xml = nota.has("xml") ? nota.get("xml").getAsString() : "";
        String erro = null;
        if (!nota.has("cnpj") || !cnpj.equals(nota.get("cnpj").getAsString())) {
            erro = "Empresa não cadastrada";
        } else {
            try {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                erro = "XML inválido";
            }
        }
        if (erro == null) {
            documentos.put(caminho.substring("/RestServiceSmartXml/".length()) + "/" + nota.get("nomeArquivo").getAsString(), xml);
        }
        responder(troca, 200, "{\"codigoResposta\":\"" + (erro == null ? "0" : "1000") + "\",\"descricaoRetorno\":\"" + (erro == null ? "OK" : erro) + "\",\"versaoRest\":\"1\"}");
    }
}
