// Stands in for the Domínio accounting API and its sign-in server, which can't be had here. A small
// HTTP server on loopback for one client (id, secret, audience, client key): POST /oauth/token
// gives a token for those credentials; with it, activation/info answers the accounting office and
// the client that a test's own cliente call registered for the client key, activation/enable gives
// the client key's integration key; with that, POST /dominio/invoice/v3/batches keeps the XML file sent (multipart
// "file") as a batch, checked when it arrives: answered S1 (received), and on GET
// batches/{id} S2 when the file is an NF-e XML with its access key, else S3 with the reason.
// Anything else is refused (401); the root answers 200, as a reachable internet host does.
package dominio;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import servidor.ServidorHttpLocal;

public class ServidorDominio extends ServidorHttpLocal {

    private final Map<String, String> credenciais = new HashMap<>();
    private final String chaveCliente;
    private final String token = UUID.randomUUID().toString();
    private final String chaveIntegracao = UUID.randomUUID().toString();
    /** The accounting office and the client of the client key, as JSON; none until cliente is called. */
    private String ativacao;
    /** The files received, by batch id: the file name and its text. */
    public final Map<String, String[]> lotes = new ConcurrentHashMap<>();

    public ServidorDominio(String clientId, String clientSecret, String audience, String chaveCliente) throws IOException {
        credenciais.put("grant_type", "client_credentials");
        credenciais.put("client_id", clientId);
        credenciais.put("client_secret", clientSecret);
        credenciais.put("audience", audience);
        this.chaveCliente = chaveCliente;
    }

    /** Registers the accounting office (name, CNPJ) and its client (name, CNPJ) that the client key belongs to. */
    public void cliente(String escritorio, String cnpjEscritorio, String cliente, String cnpjCliente) {
        ativacao = "{\"accountantOfficeName\":\"" + escritorio + "\",\"accountantOfficeNationalIdentity\":\"" + cnpjEscritorio
                + "\",\"clientName\":\"" + cliente + "\",\"clientNationalIdentity\":\"" + cnpjCliente + "\"}";
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        String autorizacao = troca.getRequestHeaders().getFirst("Authorization");
        String chave = troca.getRequestHeaders().getFirst("x-integration-key");
        byte[] corpo = troca.getRequestBody().readAllBytes();
        if (caminho.equals("/")) {
            responder(troca, 200, "{}");
        } else if (caminho.equals("/oauth/token")) {
            Map<String, String> campos = new HashMap<>();
            for (String par : new String(corpo, StandardCharsets.UTF_8).split("&")) {
                String[] kv = par.split("=", 2);
                campos.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            boolean valido = campos.equals(credenciais);
            responder(troca, valido ? 200 : 401, valido ? "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":86400}" : "{\"error\":\"access_denied\"}");
        } else if (!("Bearer " + token).equals(autorizacao)) {
            responder(troca, 401, "{\"error\":\"invalid_token\"}");
        } else if (caminho.equals("/dominio/integration/v1/activation/info")) {
            boolean valido = chaveCliente.equals(chave) && ativacao != null;
            responder(troca, valido ? 200 : 401, valido ? ativacao : "{\"error\":\"invalid client key\"}");
        } else if (caminho.equals("/dominio/integration/v1/activation/enable")) {
            boolean valido = chaveCliente.equals(chave);
            responder(troca, valido ? 200 : 401, valido ? "{\"integrationKey\":\"" + chaveIntegracao + "\"}" : "{\"error\":\"invalid client key\"}");
        } else if (!chaveIntegracao.equals(chave)) {
            responder(troca, 401, "{\"error\":\"invalid integration key\"}");
        } else if (caminho.equals("/dominio/invoice/v3/batches") && "POST".equals(troca.getRequestMethod())) {
            String[] arquivo = arquivo(new String(corpo, StandardCharsets.ISO_8859_1), troca.getRequestHeaders().getFirst("Content-Type"));
            if (arquivo == null) {
                responder(troca, 400, "{\"error\":\"file is required\"}");
                return;
            }
            String id = UUID.randomUUID().toString();
            lotes.put(id, arquivo);
            responder(troca, 201, "{\"id\":\"" + id + "\",\"status\":{\"code\":\"S1\",\"message\":\"Lote recebido\"}}");
        } else if (caminho.startsWith("/dominio/invoice/v3/batches/") && lotes.containsKey(caminho.substring(28))) {
            String id = caminho.substring(28);
            String erro = erro(lotes.get(id)[1]);
            responder(troca, 200, "{\"id\":\"" + id + "\",\"status\":{\"code\":\"" + (erro == null ? "S2" : "S3") + "\",\"message\":\"" + (erro == null ? "Processado" : erro) + "\"}}");
        } else {
            responder(troca, 404, "{\"error\":\"not found\"}");
        }
    }

    /** The file part of a multipart body: its file name and its text; null when there is none. */
    private static String[] arquivo(String corpo, String tipo) {
        if (tipo == null || !tipo.contains("boundary=")) {
            return null;
        }
        String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", "");
        for (String parte : corpo.split(java.util.regex.Pattern.quote(limite))) {
            int fim = parte.indexOf("\r\n\r\n");
            if (fim > 0 && parte.substring(0, fim).contains("name=\"file\"")) {
                String cabecalho = parte.substring(0, fim);
                String nome = cabecalho.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String conteudo = parte.substring(fim + 4).replaceAll("\r\n$", "");
                return new String[]{nome, new String(conteudo.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)};
            }
        }
        return null;
    }

    /** Why an NF-e XML can't be taken in, or null when it can: well-formed, with a 44-digit key. */
    private static String erro(String xml) {
        try {
            String id = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("infNFe").getLength() == 0 ? "" : new Scanner(xml).findWithinHorizon("Id=\"NFe(\\d{44})\"", 0);
            return id == null || id.isEmpty() ? "Arquivo não é uma NF-e com chave de acesso" : null;
        } catch (Exception e) {
            return "XML inválido";
        }
    }
}
