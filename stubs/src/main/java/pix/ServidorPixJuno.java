// Stands in for the Juno API's PIX part, which can't be had here. A small HTTP server on loopback
// for one account (client id, secret and resource token): it signs in with OAuth client
// credentials, keeps the immediate charges (cob) it is posted, with their txid, location and the
// BR Code it builds from the key and the amount, draws that BR Code as a QR code PNG, answers
// their status, and cancels them. A charge is reported paid only when pagar is called for it.
// It also issues boleto charges with PIX (charges): each gets its id, code, the boleto's digitable
// line built from the amount and due date, the PIX BR Code and QR image, and a boleto PDF at its link.
package pix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import servidor.ServidorHttpLocal;

public class ServidorPixJuno extends ServidorHttpLocal {

    private final String credencial;
    private final String tokenRecurso;
    private final String recebedor;
    private final String cidade;
    private final String token = UUID.randomUUID().toString();
    /** The charges issued, by txid. */
    public final Map<String, JsonObject> cobrancas = new ConcurrentHashMap<>();
    /** The boleto charges issued (the body posted, with what was issued for it), by charge id. */
    public final Map<String, JsonObject> boletos = new ConcurrentHashMap<>();

    public ServidorPixJuno(String clienteId, String segredo, String tokenRecurso, String recebedor, String cidade) throws IOException {
        this.credencial = "Basic " + Base64.getEncoder().encodeToString((clienteId + ":" + segredo).getBytes(StandardCharsets.UTF_8));
        this.tokenRecurso = tokenRecurso;
        this.recebedor = recebedor;
        this.cidade = cidade;
    }

    /** The payer's side: the charge is paid, as the bank would report it. */
    public void pagar(String txid) {
        cobrancas.get(txid).addProperty("status", "CONCLUIDA");
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        String metodo = troca.getRequestMethod();
        if (caminho.startsWith("/boleto/") && boletos.containsKey(caminho.substring(8))) {
            byte[] pdf = pdf(boletos.get(caminho.substring(8)));
            troca.getResponseHeaders().set("Content-Type", "application/pdf");
            troca.sendResponseHeaders(200, pdf.length);
            troca.getResponseBody().write(pdf);
            troca.close();
            return;
        }
        if (caminho.equals("/authorization-server/oauth/token")) {
            if (!credencial.equals(troca.getRequestHeaders().getFirst("Authorization"))) {
                erro(troca, 401, "Bad credentials");
            } else {
                // One token is drawn per server and is accepted for the server's whole life. It is
                // never checked for age, so it stays valid past the 3600 seconds announced here,
                // unlike an OAuth token, which expires after its expires_in.
                responder(troca, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
            }
            return;
        }
        if (!("Bearer " + token).equals(troca.getRequestHeaders().getFirst("Authorization"))
                || !tokenRecurso.equals(troca.getRequestHeaders().getFirst("X-Resource-Token"))) {
            erro(troca, 401, "Unauthorized");
            return;
        }
        if (caminho.equals("/pix-api/v2/cob") && metodo.equals("POST")) {
            JsonObject cob = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!cob.has("chave") || cob.get("chave").isJsonNull() || !cob.has("valor")) {
                erro(troca, 400, "Chave e valor são obrigatórios");
                return;
            }
            String txid = UUID.randomUUID().toString().replace("-", "");
            JsonObject loc = new JsonObject();
            loc.addProperty("id", cobrancas.size() + 1);
            loc.addProperty("location", endereco().substring("http://".length()) + "/pix/v2/" + txid);
            cob.addProperty("txid", txid);
            cob.addProperty("status", "ATIVA");
            cob.add("loc", loc);
            cob.addProperty("brcode", brCode(loc.get("location").getAsString(), cob.getAsJsonObject("valor").get("original").getAsString()));
            cobrancas.put(txid, cob);
            responder(troca, 201, cob.toString());
            return;
        }
        if (caminho.equals("/api-integration/charges") && metodo.equals("POST")) {
            JsonObject corpo = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject cobranca = corpo.getAsJsonObject("charge");
            if (cobranca == null || !cobranca.has("amount") || !cobranca.has("dueDate") || !corpo.has("billing")) {
                erro(troca, 400, "Valor, vencimento e pagador são obrigatórios");
                return;
            }
            int codigo = 1000 + boletos.size() + 1;
            String id = "chr_" + UUID.randomUUID().toString().replace("-", "");
            String valor = cobranca.get("amount").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            String brCode = brCode(endereco().substring("http://".length()) + "/pix/v2/" + id, valor);
            JsonObject pix = new JsonObject();
            pix.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            pix.addProperty("qrcodeInBase64", Base64.getEncoder().encodeToString(brCode.getBytes(StandardCharsets.UTF_8)));
            pix.addProperty("imageInBase64", Base64.getEncoder().encodeToString(png(brCode)));
            JsonObject emitida = new JsonObject();
            emitida.addProperty("id", id);
            emitida.addProperty("code", codigo);
            emitida.addProperty("dueDate", cobranca.get("dueDate").getAsString());
            emitida.addProperty("link", endereco() + "/boleto/" + id);
            emitida.addProperty("payNumber", linhaDigitavel(valor, java.time.LocalDate.parse(cobranca.get("dueDate").getAsString()), codigo));
            emitida.addProperty("amount", valor);
            emitida.addProperty("status", "ACTIVE");
            emitida.add("pix", pix);
            corpo.add("emitida", emitida);
            boletos.put(id, corpo);
            JsonObject embutido = new JsonObject();
            embutido.add("charges", new com.google.gson.JsonArray());
            embutido.getAsJsonArray("charges").add(emitida);
            JsonObject resposta = new JsonObject();
            resposta.add("_embedded", embutido);
            responder(troca, 200, resposta.toString());
            return;
        }
        String[] partes = caminho.split("/");
        String txid = partes.length > 4 ? partes[4] : "";
        JsonObject cob = cobrancas.get(txid);
        if (cob == null) {
            responder(troca, 404, "{}");
        } else if (caminho.endsWith("/imagem") && metodo.equals("GET")) {
            String brcode = cob.get("brcode").getAsString();
            JsonObject qr = new JsonObject();
            qr.addProperty("qrcodeBase64", Base64.getEncoder().encodeToString(brcode.getBytes(StandardCharsets.UTF_8)));
            qr.addProperty("imagemBase64", Base64.getEncoder().encodeToString(png(brcode)));
            responder(troca, 200, qr.toString());
        } else if (caminho.endsWith("/cancel") && metodo.equals("PUT")) {
            if (cob.get("status").getAsString().equals("ATIVA")) {
                cob.addProperty("status", "REMOVIDA_PELO_USUARIO_RECEBEDOR");
            }
            responder(troca, 200, cob.toString());
        } else if (metodo.equals("GET") && partes.length == 5) {
            responder(troca, 200, cob.toString());
        } else {
            responder(troca, 404, "{}");
        }
    }

    private static void erro(HttpExchange troca, int status, String mensagem) throws IOException {
        JsonObject detalhe = new JsonObject();
        detalhe.addProperty("message", mensagem);
        JsonObject corpo = new JsonObject();
        corpo.addProperty("status", status);
        corpo.add("details", new com.google.gson.JsonArray());
        corpo.getAsJsonArray("details").add(detalhe);
        responder(troca, status, corpo.toString());
    }

    /** The EMV BR Code of a dynamic charge: its location, the amount, the receiver, and the CRC. */
    private String brCode(String location, String valor) {
        String conta = campo("00", "br.gov.bcb.pix") + campo("25", location);
        String payload = campo("00", "01") + campo("01", "12") + campo("26", conta) + campo("52", "0000")
                + campo("53", "986") + campo("54", valor) + campo("58", "BR") + campo("59", recebedor)
                + campo("60", cidade) + campo("62", campo("05", "***")) + "6304";
        int crc = 0xFFFF;
        for (byte b : payload.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return payload + String.format("%04X", crc & 0xFFFF);
    }

    /**
     * The boleto's digitable line: the bar code (currency 9, check digit, due-date factor, amount
     * in cents, a free field from the charge's code) split into its five fields, the first three
     * with their modulo-10 digit.
     */
    static String linhaDigitavel(String valor, java.time.LocalDate vencimento, int codigo) {
        long dias = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1997, 10, 7), vencimento);
        String fator = String.valueOf((dias - 1000) % 9000 + 1000);
        String livre = String.format("%025d", codigo);
        // The bar code opens with bank code 000, where a real boleto carries the three-digit code
        // of the issuing bank. The line keeps the boleto layout and its check digits but names no
        // bank.
        String semDigito = "000" + "9" + fator + String.format("%010d", new java.math.BigDecimal(valor).movePointRight(2).longValueExact()) + livre;
        int soma = 0;
        for (int i = semDigito.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (semDigito.charAt(i) - '0') * peso;
        }
        int dv = 11 - soma % 11;
        String digito = String.valueOf(dv == 0 || dv == 1 || dv >= 10 ? 1 : dv);
        String campo1 = semDigito.substring(0, 4) + livre.substring(0, 5);
        String campo2 = livre.substring(5, 15);
        String campo3 = livre.substring(15, 25);
        return campo1 + modulo10(campo1) + campo2 + modulo10(campo2) + campo3 + modulo10(campo3) + digito + semDigito.substring(4, 18);
    }

    private static int modulo10(String campo) {
        int soma = 0;
        for (int i = campo.length() - 1, peso = 2; i >= 0; i--, peso = 3 - peso) {
            int p = (campo.charAt(i) - '0') * peso;
            soma += p / 10 + p % 10;
        }
        return (10 - soma % 10) % 10;
    }

    /** The boleto as a one-page PDF: payer, amount, due date and digitable line. */
    private byte[] pdf(JsonObject corpo) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        com.lowagie.text.Document documento = new com.lowagie.text.Document();
        com.lowagie.text.pdf.PdfWriter.getInstance(documento, saida);
        documento.open();
        JsonObject emitida = corpo.getAsJsonObject("emitida");
        for (String linha : new String[]{"BOLETO " + emitida.get("code").getAsString() + " - " + recebedor,
                "PAGADOR: " + corpo.getAsJsonObject("billing").get("name").getAsString() + " " + corpo.getAsJsonObject("billing").get("document").getAsString(),
                "VALOR: " + emitida.get("amount").getAsString() + "  VENCIMENTO: " + emitida.get("dueDate").getAsString(),
                emitida.get("payNumber").getAsString()}) {
            documento.add(new com.lowagie.text.Paragraph(linha));
        }
        documento.close();
        return saida.toByteArray();
    }

    private static String campo(String id, String valor) {
        return id + String.format("%02d", valor.length()) + valor;
    }

    private static byte[] png(String texto) throws IOException {
        try {
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300), "PNG", saida);
            return saida.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
