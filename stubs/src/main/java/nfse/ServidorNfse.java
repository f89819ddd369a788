// Stands in for the city's NFS-e web service (ABRASF 2.01 messages), which can't be had here: a
// small SOAP server on loopback that the NFS-e client stand-in reaches through the setting
// nfse.webservice. From what it receives it checks the signature of the RPS, turns each new RPS
// into an NFS-e with its own number (one sequence per provider) and a verification code drawn
// from the signed declaration, keeps it, answers the query by RPS with what it holds, and cancels
// an NFS-e it holds once. Its page tnfse_validacao?<verification code>,1 (the city's PDF link,
// which the setting nfse.pdf points here) renders that NFS-e as a PDF.
package nfse;

import com.sun.net.httpserver.HttpExchange;

import com.lowagie.text.Paragraph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import sefaz.ServidorSefaz;
import servidor.ServidorHttpLocal;

public class ServidorNfse extends ServidorHttpLocal {

    private static final String NS = "http://www.abrasf.org.br/nfse.xsd";

    /** An NFS-e issued here: its number, verification code, the signed declaration and state. */
    public static class Nota {
        public long numero;
        public String codigoVerificacao;
        public String declaracao;
        public String dataEmissao;
        public String cancelamento;
    }

    /** The NFS-e by provider CNPJ + RPS number + series. */
    private final Map<String, Nota> notas = new LinkedHashMap<>();

    public ServidorNfse() throws IOException {
        super();
    }

    public synchronized Nota nota(String cnpj, String rps, String serie) {
        return notas.get(cnpj + "/" + rps + "/" + serie);
    }

    @Override
    protected void atender(HttpExchange troca) throws IOException {
        if ("GET".equals(troca.getRequestMethod())) {
            pdf(troca);
            return;
        }
        try {
            Element operacao = primeiro(parse(troca.getRequestBody().readAllBytes()).getElementsByTagNameNS("*", "Body").item(0));
            Element dados = parse(texto(operacao, "nfseDadosMsg").getBytes(StandardCharsets.UTF_8)).getDocumentElement();
            String saida;
            synchronized (this) {
                saida = responder(operacao.getLocalName() == null ? operacao.getTagName() : operacao.getLocalName(), dados);
            }
            responder(troca, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv="
                    + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><" + operacao.getTagName() + "Response><outputXML>"
                    + saida.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</outputXML></" + operacao.getTagName()
                    + "Response></soapenv:Body></soapenv:Envelope>");
        } catch (Exception e) {
            // Any failure, such as an unknown operation or a message that does not parse, is
            // answered with 500 and the exception's text as text/plain. A SOAP 1.1 service answers
            // a 500 with a SOAP Fault envelope instead, so a client that reads the fault gets no
            // fault element from this stub.
            responder(troca, 500, "text/plain", String.valueOf(e));
        }
    }

    private String responder(String operacao, Element dados) throws Exception {
        switch (operacao) {
            case "GERARNFSE": {
                Element rps = filho(dados, "Rps");
                String chave = chave(dados);
                if (!ServidorSefaz.assinaturaValida(rps)) {
                    return erro("GerarNfseResposta", "E4", "Assinatura do RPS invalida", "Assine o RPS com o certificado do prestador");
                }
                if (notas.containsKey(chave)) {
                    return erro("GerarNfseResposta", "E10", "RPS ja convertido na NFS-e " + notas.get(chave).numero, "Consulte a NFS-e pelo RPS");
                }
                Nota nota = new Nota();
                String cnpj = chave.substring(0, chave.indexOf('/'));
                nota.numero = notas.keySet().stream().filter(k -> k.startsWith(cnpj + "/")).count() + 1;
                byte[] resumo = MessageDigest.getInstance("SHA-1").digest(texto(rps, "SignatureValue").getBytes(StandardCharsets.UTF_8));
                nota.codigoVerificacao = String.format("%040x", new java.math.BigInteger(1, resumo)).substring(0, 9).toUpperCase();
                nota.declaracao = ServidorSefaz.xml(rps).replaceFirst("<(\\w+:)?Rps\\b", "<$1DeclaracaoPrestacaoServico").replaceFirst("(?s)</(\\w+:)?Rps>$", "</$1DeclaracaoPrestacaoServico>");
                nota.dataEmissao = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
                notas.put(chave, nota);
                return "<GerarNfseResposta xmlns=\"" + NS + "\"><ListaNfse>" + comp(nota) + "</ListaNfse></GerarNfseResposta>";
            }
            case "CONSULTARNFSEPORRPS": {
                Nota nota = notas.get(chave(dados));
                return nota == null ? erro("ConsultarNfseRpsResposta", "E92", "RPS nao encontrado", "Transmita o RPS")
                        : "<ConsultarNfseRpsResposta xmlns=\"" + NS + "\">" + comp(nota) + "</ConsultarNfseRpsResposta>";
            }
            case "CANCELARNFSE": {
                Element pedido = filho(dados, "Pedido");
                String cnpj = texto(pedido, "Cnpj");
                long numero = Long.parseLong(texto(pedido, "Numero"));
                Nota nota = notas.entrySet().stream().filter(e -> e.getKey().startsWith(cnpj + "/") && e.getValue().numero == numero)
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                if (!ServidorSefaz.assinaturaValida(pedido)) {
                    return erro("CancelarNfseResposta", "E4", "Assinatura do pedido invalida", "Assine o pedido com o certificado do prestador");
                }
                if (nota == null || nota.cancelamento != null) {
                    return erro("CancelarNfseResposta", nota == null ? "E78" : "E79", nota == null ? "NFS-e nao encontrada" : "NFS-e ja cancelada", "Informe uma NFS-e ativa");
                }
                nota.cancelamento = "<NfseCancelamento><Confirmacao>" + ServidorSefaz.xml(pedido) + "<DataHora>"
                        + LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS) + "</DataHora></Confirmacao></NfseCancelamento>";
                return "<CancelarNfseResposta xmlns=\"" + NS + "\"><RetCancelamento>" + nota.cancelamento + "</RetCancelamento></CancelarNfseResposta>";
            }
            default:
                throw new IllegalArgumentException("operacao desconhecida: " + operacao);
        }
    }

    /** The PDF of the NFS-e whose verification code the query names, or 404. */
    private synchronized void pdf(HttpExchange troca) throws IOException {
        String codigo = String.valueOf(troca.getRequestURI().getQuery()).split(",")[0];
        Nota nota = notas.values().stream().filter(n -> n.codigoVerificacao.equals(codigo)).findFirst().orElse(null);
        if (nota == null) {
            responder(troca, 404, "text/plain", "NFS-e nao encontrada");
            return;
        }
        try {
            Element declaracao = parse(nota.declaracao.getBytes(StandardCharsets.UTF_8)).getDocumentElement();
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            com.lowagie.text.Document pdf = new com.lowagie.text.Document();
            com.lowagie.text.pdf.PdfWriter.getInstance(pdf, saida);
            pdf.open();
            pdf.add(new Paragraph("NOTA FISCAL DE SERVICO ELETRONICA No " + nota.numero + (nota.cancelamento == null ? "" : " - CANCELADA")));
            pdf.add(new Paragraph("Codigo de verificacao: " + nota.codigoVerificacao + "   Emissao: " + nota.dataEmissao));
            pdf.add(new Paragraph("Prestador: " + texto(filho(declaracao, "Prestador"), "Cnpj") + "   Tomador: " + texto(declaracao, "RazaoSocial")));
            pdf.add(new Paragraph("Servico: " + texto(declaracao, "Discriminacao")));
            pdf.add(new Paragraph("Valor dos servicos: R$ " + texto(declaracao, "ValorServicos")));
            pdf.close();
            troca.getResponseHeaders().add("Content-Type", "application/pdf");
            troca.sendResponseHeaders(200, saida.size());
            troca.getResponseBody().write(saida.toByteArray());
            troca.close();
        } catch (Exception e) {
            responder(troca, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The provider's CNPJ, the RPS number and series of a GerarNfseEnvio or ConsultarNfseRpsEnvio. */
    private static String chave(Element dados) {
        Element rps = (Element) dados.getElementsByTagNameNS("*", "IdentificacaoRps").item(0);
        return texto((Element) dados.getElementsByTagNameNS("*", "Prestador").item(0), "Cnpj") + "/" + Long.parseLong(texto(rps, "Numero")) + "/" + texto(rps, "Serie");
    }

    private static String comp(Nota nota) {
        return "<CompNfse><Nfse versao=\"2.01\"><InfNfse Id=\"nfse" + nota.numero + "\"><Numero>" + nota.numero + "</Numero><CodigoVerificacao>"
                + nota.codigoVerificacao + "</CodigoVerificacao><DataEmissao>" + nota.dataEmissao + "</DataEmissao>" + nota.declaracao
                + "</InfNfse></Nfse>" + (nota.cancelamento == null ? "" : nota.cancelamento) + "</CompNfse>";
    }

    private static String erro(String raiz, String codigo, String mensagem, String correcao) {
        return "<" + raiz + " xmlns=\"" + NS + "\"><ListaMensagemRetorno><MensagemRetorno><Codigo>" + codigo + "</Codigo><Mensagem>" + mensagem
                + "</Mensagem><Correcao>" + correcao + "</Correcao></MensagemRetorno></ListaMensagemRetorno></" + raiz + ">";
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static Element primeiro(Node no) {
        for (Node n = no.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("vazio");
    }

    private static Element filho(Element e, String nome) {
        return (Element) e.getElementsByTagNameNS("*", nome).item(0);
    }

    /**
     * Any element that is absent reads as an empty string here, so a message missing fields is
     * still processed. The city's ABRASF service checks each message against its schema and
     * rejects such a message.
     */
    private static String texto(Element e, String nome) {
        Node n = e == null ? null : e.getElementsByTagNameNS("*", nome).item(0);
        return n == null ? "" : n.getTextContent().trim();
    }
}
