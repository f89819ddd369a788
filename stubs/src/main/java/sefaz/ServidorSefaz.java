// Stands in for the tax authorities' web services, which can't be had here: SEFAZ NF-e/NFC-e 4.00
// (status, authorization, receipt and protocol queries, events, number voids, DF-e distribution)
// and the CT-e 3.00 number void that the CT-e stand-in hands on; the other CT-e and MDF-e
// messages go to ServidorCteMdfe. A small SOAP server on loopback
// that does the work from what it receives: it checks the XML signature and the access key, keeps
// the documents it authorizes, numbers its protocols and answers cancellations, correction
// letters, manifests and voids for what it holds. DF-e distribution serves, by NSU, only the
// documents handed to distribuir by a caller's own code. arquivoWebServices writes the services
// file that java-nfe reads (ConfiguracoesNfe setArquivoWebService): every address of the
// library's own file pointed at this server.
package sefaz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.cert.X509Certificate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answers SEFAZ SOAP calls: atender reads the envelope and takes the message out of the
 * nfeDadosMsg wrapper or a *DadosMsg body element. It then calls responder under the object's lock
 * and wraps the answer back in an envelope of the same SOAP namespace. Every message kind works on
 * the same state: documentos (authorized documents by key, also used by ServidorCteMdfe), recibos
 * (protocols by receipt), distribuicao (the DF-e queue) and the sequencia counter shared by
 * receipts and protocols.
 */
public class ServidorSefaz {

    private static final String NS = "http://www.portalfiscal.inf.br/nfe";
    private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

    /** An authorized document: its signed XML, protocol and state. */
    public static class Documento {
        public String chave;
        public String xml;
        public String protocolo;
        public String digVal;
        public boolean cancelado;
        public final List<String> eventos = new ArrayList<>();
    }

    private final HttpServer http;
    final Map<String, Documento> documentos = new LinkedHashMap<>();
    private final ServidorCteMdfe transporte = new ServidorCteMdfe(this);
    private final Map<String, String> recibos = new LinkedHashMap<>();
    private final List<String[]> distribuicao = new ArrayList<>();
    private long sequencia;

    private ServidorSefaz(HttpServer http) {
        this.http = http;
    }

    /**
     * For a try: starts the server and prints the services file it writes in the working folder,
     * which the ERP's setting -Dnfe.webservices names.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(iniciar().arquivoWebServices(new File(".")));
    }

    /** Starts the server on a free loopback port. */
    public static ServidorSefaz iniciar() throws Exception {
        // The server speaks plain HTTP on 127.0.0.1. The real SEFAZ endpoints require HTTPS with a
        // client certificate (mutual TLS), and that is not checked here.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ServidorSefaz servidor = new ServidorSefaz(http);
        http.createContext("/", servidor::atender);
        http.start();
        return servidor;
    }

    public void parar() {
        http.stop(0);
    }

    public String endereco() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized Documento documento(String chave) {
        return documentos.get(chave);
    }

    /**
     * Writes java-nfe's services file with every address pointed at this server and returns its
     * path.
     */
    public String arquivoWebServices(File pasta) throws Exception {
        String ini;
        try (InputStream in = br.com.swconsultoria.nfe.Nfe.class.getResourceAsStream("/WebServicesNfe.ini")) {
            ini = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        File arquivo = new File(pasta, "WebServicesNfe.ini");
        Files.write(arquivo.toPath(), ini.replaceAll("https?://[^/\\s]+", endereco()).getBytes(StandardCharsets.UTF_8));
        return arquivo.getAbsolutePath();
    }

    /** Puts a document (procNFe, resNFe or procEventoNFe XML) in the DF-e distribution for a CNPJ. */
    public synchronized void distribuir(String cnpj, String xml, String schema) {
        distribuicao.add(new String[]{cnpj, xml, schema});
    }

    private void atender(HttpExchange troca) {
        try {
            byte[] corpo = ler(troca.getRequestBody());
            Document pedido = parse(corpo);
            Element envelope = pedido.getDocumentElement();
            Element body = filho(envelope, "Body");
            Element embrulho = primeiroFilho(body);
            boolean dadosMsg = embrulho.getLocalName().endsWith("DadosMsg");
            Element dados = dadosMsg ? embrulho : filho(embrulho, "nfeDadosMsg");
            String resposta;
            synchronized (this) {
                resposta = responder(primeiroFilho(dados));
            }
            String ns = embrulho.getNamespaceURI();
            String resultado = embrulho.getLocalName().replace("DadosMsg", "ResultMsg");
            String conteudo = dadosMsg
                    ? "<" + resultado + " xmlns=\"" + ns + "\">" + resposta + "</" + resultado + ">"
                    : "<" + embrulho.getLocalName() + "Response xmlns=\"" + ns + "\"><" + embrulho.getLocalName() + "Result>"
                    + resposta + "</" + embrulho.getLocalName() + "Result></" + embrulho.getLocalName() + "Response>";
            String soap = envelope.getNamespaceURI();
            byte[] saida = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + soap + "\"><soap:Body>"
                    + conteudo + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", (soap.contains("2003") ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
            troca.sendResponseHeaders(200, saida.length);
            try (OutputStream out = troca.getResponseBody()) {
                out.write(saida);
            }
        } catch (Exception e) {
            try {
                byte[] erro = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                troca.sendResponseHeaders(500, erro.length);
                troca.getResponseBody().write(erro);
            } catch (Exception ignorada) {
                // the client has gone
            }
        } finally {
            troca.close();
        }
    }

    private String responder(Element msg) throws Exception {
        switch (msg.getLocalName()) {
            // The status service here always answers 107 (in operation) with tMed 1. The real
            // service can also report it is stopped or paralysed (for example cStat 108 or 109),
            // and its average time varies.
            case "consStatServ":
                return "<retConsStatServ versao=\"4.00\" xmlns=\"" + NS + "\">" + cab(msg) + "<cStat>107</cStat><xMotivo>Servico em Operacao</xMotivo>"
                        + "<cUF>" + texto(msg, "cUF") + "</cUF><dhRecbto>" + agora() + "</dhRecbto><tMed>1</tMed></retConsStatServ>";
            case "enviNFe":
                return autorizar(msg);
            case "consReciNFe": {
                String nRec = texto(msg, "nRec");
                String protocolos = recibos.get(nRec);
                return "<retConsReciNFe versao=\"4.00\" xmlns=\"" + NS + "\">" + cab(msg) + "<nRec>" + nRec + "</nRec>"
                        + (protocolos == null ? "<cStat>106</cStat><xMotivo>Lote nao localizado</xMotivo><cUF>" + uf(nRec) + "</cUF><dhRecbto>" + agora() + "</dhRecbto>"
                        : "<cStat>104</cStat><xMotivo>Lote processado</xMotivo><cUF>" + uf(nRec) + "</cUF><dhRecbto>" + agora() + "</dhRecbto>" + protocolos)
                        + "</retConsReciNFe>";
            }
            case "consSitNFe": {
                String chave = texto(msg, "chNFe");
                Documento d = documentos.get(chave);
                String situacao = d == null ? "<cStat>217</cStat><xMotivo>Rejeicao: NF-e nao consta na base de dados da SEFAZ</xMotivo>"
                        : d.cancelado ? "<cStat>101</cStat><xMotivo>Cancelamento de NF-e homologado</xMotivo>"
                        : "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>";
                return "<retConsSitNFe versao=\"4.00\" xmlns=\"" + NS + "\">" + cab(msg) + situacao + "<cUF>" + chave.substring(0, 2) + "</cUF><dhRecbto>" + agora()
                        + "</dhRecbto><chNFe>" + chave + "</chNFe>" + (d == null ? "" : protNFe(d, "100", "Autorizado o uso da NF-e"))
                        + (d == null ? "" : String.join("", d.eventos)) + "</retConsSitNFe>";
            }
            case "envEvento":
                return eventos(msg);
            case "inutNFe":
            case "inutCTe":
                return inutilizar(msg);
            case "distDFeInt":
                return distribuir(msg);
            default:
                return transporte.responder(msg);
        }
    }

    /**
     * The batch is processed on arrival. The asynchronous path stores the finished protocols under
     * the receipt, so consReciNFe never sees 105 (batch in processing), unlike the real service.
     */
    private String autorizar(Element envi) throws Exception {
        StringBuilder protocolos = new StringBuilder();
        String uf = "";
        for (Element nfe : filhos(envi, "NFe")) {
            Element inf = filho(nfe, "infNFe");
            String chave = inf.getAttribute("Id").replaceFirst("^NFe", "");
            uf = chave.length() > 2 ? chave.substring(0, 2) : uf;
            // The only rejections come from validarNFe (signature, check digit, key composition,
            // duplicate). The real service also applies schema validation and its other business
            // rules.
            String[] rejeicao = validarNFe(nfe, inf, chave);
            if (rejeicao == null) {
                Documento d = new Documento();
                d.chave = chave;
                d.xml = xml(nfe);
                d.protocolo = protocolo(texto(inf, "tpAmb"), chave.substring(0, 2));
                d.digVal = texto(filho(nfe, "Signature"), "DigestValue");
                documentos.put(chave, d);
                protocolos.append(protNFe(d, "100", "Autorizado o uso da NF-e"));
            } else {
                Documento r = new Documento();
                r.chave = chave;
                protocolos.append("<protNFe versao=\"4.00\"><infProt><tpAmb>").append(texto(inf, "tpAmb")).append("</tpAmb><verAplic>SUBST-1</verAplic><chNFe>")
                        .append(chave).append("</chNFe><dhRecbto>").append(agora()).append("</dhRecbto><cStat>").append(rejeicao[0])
                        .append("</cStat><xMotivo>").append(rejeicao[1]).append("</xMotivo></infProt></protNFe>");
            }
        }
        String inicio = "<retEnviNFe versao=\"4.00\" xmlns=\"" + NS + "\">" + cab(envi);
        if ("1".equals(texto(envi, "indSinc"))) {
            return inicio + "<cStat>104</cStat><xMotivo>Lote processado</xMotivo><cUF>" + uf + "</cUF><dhRecbto>" + agora() + "</dhRecbto>" + protocolos + "</retEnviNFe>";
        }
        String nRec = uf + String.format("%013d", ++sequencia);
        recibos.put(nRec, protocolos.toString());
        return inicio + "<cStat>103</cStat><xMotivo>Lote recebido com sucesso</xMotivo><cUF>" + uf + "</cUF><dhRecbto>" + agora()
                + "</dhRecbto><infRec><nRec>" + nRec + "</nRec><tMed>1</tMed></infRec></retEnviNFe>";
    }

    /** The rejection code and text, or null when the NF-e is signed, its key right and new. */
    private String[] validarNFe(Element nfe, Element inf, String chave) {
        if (!assinaturaValida(nfe)) {
            return new String[]{"297", "Rejeicao: Assinatura difere do calculado"};
        }
        if (!chave.matches("\\d{44}") || dv(chave.substring(0, 43)) != chave.charAt(43) - '0') {
            return new String[]{"236", "Rejeicao: Chave de Acesso com digito verificador invalido"};
        }
        Element ide = filho(inf, "ide");
        Element emit = filho(inf, "emit");
        String dhEmi = texto(ide, "dhEmi");
        String montada = texto(ide, "cUF") + dhEmi.substring(2, 4) + dhEmi.substring(5, 7) + texto(emit, "CNPJ")
                + texto(ide, "mod") + String.format("%03d", Integer.parseInt(texto(ide, "serie")))
                + String.format("%09d", Long.parseLong(texto(ide, "nNF"))) + texto(ide, "tpEmis")
                + String.format("%08d", Long.parseLong(texto(ide, "cNF"))) + texto(ide, "cDV");
        if (!montada.equals(chave)) {
            return new String[]{"502", "Rejeicao: Erro na Chave de Acesso - Campo Id nao corresponde a concatenacao dos campos correspondentes"};
        }
        if (documentos.containsKey(chave)) {
            return new String[]{"204", "Rejeicao: Duplicidade de NF-e [nProt:" + documentos.get(chave).protocolo + "]"};
        }
        return null;
    }

    private String eventos(Element env) throws Exception {
        StringBuilder retornos = new StringBuilder();
        String orgao = "";
        for (Element evento : filhos(env, "evento")) {
            Element inf = filho(evento, "infEvento");
            String chave = texto(inf, "chNFe");
            String tipo = texto(inf, "tpEvento");
            orgao = texto(inf, "cOrgao");
            Documento d = documentos.get(chave);
            Element det = filho(inf, "detEvento");
            String[] r;
            if (!assinaturaValida(evento)) {
                r = new String[]{"297", "Rejeicao: Assinatura difere do calculado"};
            } else if (tipo.startsWith("2102") && d == null && !distribuido(chave)) {
                r = new String[]{"217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ"};
            } else if (tipo.startsWith("2102")) {
                r = new String[]{"135", "Evento registrado e vinculado a NF-e"};
            } else if (d == null) {
                r = new String[]{"217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ"};
            } else if (d.cancelado) {
                r = new String[]{"218", "Rejeicao: NF-e ja esta cancelada na base de dados da SEFAZ"};
            } else if (tipo.startsWith("11011") && !tipo.equals("110110") && !d.protocolo.equals(texto(det, "nProt"))) {
                r = new String[]{"222", "Rejeicao: Protocolo de Autorizacao de Uso difere do cadastrado"};
            } else {
                r = new String[]{"135", "Evento registrado e vinculado a NF-e"};
                d.cancelado = tipo.startsWith("11011") && !tipo.equals("110110");
            }
            String nProt = "135".equals(r[0]) ? protocolo(texto(inf, "tpAmb"), orgao) : null;
            String ret = "<retEvento versao=\"1.00\"><infEvento><tpAmb>" + texto(inf, "tpAmb") + "</tpAmb><verAplic>SUBST-1</verAplic><cOrgao>" + orgao
                    + "</cOrgao><cStat>" + r[0] + "</cStat><xMotivo>" + r[1] + "</xMotivo><chNFe>" + chave + "</chNFe><tpEvento>" + tipo
                    + "</tpEvento><xEvento>" + texto(det, "descEvento") + "</xEvento><nSeqEvento>" + texto(inf, "nSeqEvento")
                    + "</nSeqEvento><dhRegEvento>" + agora() + "</dhRegEvento>" + (nProt == null ? "" : "<nProt>" + nProt + "</nProt>") + "</infEvento></retEvento>";
            if (nProt != null && d != null) {
                d.eventos.add("<procEventoNFe versao=\"1.00\">" + xml(evento) + ret + "</procEventoNFe>");
            }
            retornos.append(ret);
        }
        return "<retEnvEvento versao=\"1.00\" xmlns=\"" + NS + "\"><idLote>" + texto(env, "idLote") + "</idLote><tpAmb>" + texto(env, "tpAmb")
                + "</tpAmb><verAplic>SUBST-1</verAplic><cOrgao>" + orgao + "</cOrgao><cStat>128</cStat><xMotivo>Lote de Evento Processado</xMotivo>"
                + retornos + "</retEnvEvento>";
    }

    /** Voids a range of NF-e/NFC-e (inutNFe) or CT-e (inutCTe) numbers that it holds none of. */
    private String inutilizar(Element inut) throws Exception {
        Element inf = filho(inut, "infInut");
        String doc = inut.getLocalName().substring(4);
        String n = doc.equals("CTe") ? "nCT" : "nNF";
        long ini = Long.parseLong(texto(inf, n + "Ini"));
        long fim = Long.parseLong(texto(inf, n + "Fin"));
        String[] r = assinaturaValida(inut) ? null : new String[]{"297", "Rejeicao: Assinatura difere do calculado"};
        for (Documento d : documentos.values()) {
            long numero = Long.parseLong(d.chave.substring(25, 34));
            if (r == null && d.chave.substring(6, 20).equals(texto(inf, "CNPJ")) && d.chave.substring(20, 22).equals(texto(inf, "mod"))
                    && Integer.parseInt(d.chave.substring(22, 25)) == Integer.parseInt(texto(inf, "serie")) && numero >= ini && numero <= fim) {
                r = new String[]{"241", "Rejeicao: Um numero da faixa ja foi utilizado"};
            }
        }
        if (r == null && fim < ini) {
            r = new String[]{"453", "Rejeicao: Numero inicial maior que o numero final"};
        }
        String nProt = r == null ? protocolo(texto(inf, "tpAmb"), texto(inf, "cUF")) : null;
        if (r == null) {
            r = new String[]{"102", "Inutilizacao de numero homologado"};
        }
        return "<retInut" + doc + " versao=\"" + inut.getAttribute("versao") + "\" xmlns=\"" + inut.getNamespaceURI() + "\"><infInut><tpAmb>" + texto(inf, "tpAmb") + "</tpAmb><verAplic>SUBST-1</verAplic><cStat>"
                + r[0] + "</cStat><xMotivo>" + r[1] + "</xMotivo><cUF>" + texto(inf, "cUF") + "</cUF><ano>" + texto(inf, "ano") + "</ano><CNPJ>"
                + texto(inf, "CNPJ") + "</CNPJ><mod>" + texto(inf, "mod") + "</mod><serie>" + texto(inf, "serie") + "</serie><" + n + "Ini>" + ini
                + "</" + n + "Ini><" + n + "Fin>" + fim + "</" + n + "Fin><dhRecbto>" + agora() + "</dhRecbto>"
                + (nProt == null ? "" : "<nProt>" + nProt + "</nProt>") + "</infInut></retInut" + doc + ">";
    }

    private String distribuir(Element dist) throws Exception {
        String cnpj = texto(dist, "CNPJ");
        Element ult = filho(dist, "distNSU");
        Element cons = filho(dist, "consNSU");
        long desde = ult != null ? Long.parseLong(texto(ult, "ultNSU")) : cons != null ? Long.parseLong(texto(cons, "NSU")) - 1 : 0;
        String porChave = filho(dist, "consChNFe") == null ? null : texto(filho(dist, "consChNFe"), "chNFe");
        StringBuilder docs = new StringBuilder();
        long max = 0;
        long ultimo = desde;
        for (int i = 0; i < distribuicao.size(); i++) {
            String[] doc = distribuicao.get(i);
            if (!doc[0].equals(cnpj)) {
                continue;
            }
            long nsu = i + 1;
            max = nsu;
            boolean quer = porChave != null ? doc[1].contains(porChave) : cons != null ? nsu == desde + 1 : nsu > desde;
            if (quer && docs.length() < 50 * 1024) {
                docs.append("<docZip NSU=\"").append(String.format("%015d", nsu)).append("\" schema=\"").append(doc[2]).append("\">")
                        .append(gzip(doc[1])).append("</docZip>");
                ultimo = nsu;
            }
        }
        return "<retDistDFeInt versao=\"1.01\" xmlns=\"" + NS + "\"><tpAmb>" + texto(dist, "tpAmb") + "</tpAmb><verAplic>SUBST-1</verAplic>"
                + (docs.length() == 0 ? "<cStat>137</cStat><xMotivo>Nenhum documento localizado</xMotivo>" : "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo>")
                + "<dhResp>" + agora() + "</dhResp><ultNSU>" + String.format("%015d", ultimo) + "</ultNSU><maxNSU>" + String.format("%015d", Math.max(max, ultimo))
                + "</maxNSU>" + (docs.length() == 0 ? "" : "<loteDistDFeInt>" + docs + "</loteDistDFeInt>") + "</retDistDFeInt>";
    }

    private boolean distribuido(String chave) {
        return distribuicao.stream().anyMatch(d -> d[1].contains(chave));
    }

    private String protNFe(Documento d, String cStat, String motivo) {
        return "<protNFe versao=\"4.00\"><infProt><tpAmb>" + d.protocolo.charAt(0) + "</tpAmb><verAplic>SUBST-1</verAplic><chNFe>" + d.chave
                + "</chNFe><dhRecbto>" + agora() + "</dhRecbto><nProt>" + d.protocolo + "</nProt><digVal>" + d.digVal + "</digVal><cStat>"
                + cStat + "</cStat><xMotivo>" + motivo + "</xMotivo></infProt></protNFe>";
    }

    /** tpAmb, the UF code, the year and a sequence: 15 digits, numbered by this server. */
    String protocolo(String tpAmb, String uf) {
        return tpAmb + String.format("%2s", uf).replace(' ', '0') + OffsetDateTime.now().getYear() % 100 + String.format("%010d", ++sequencia);
    }

    private static String uf(String nRec) {
        return nRec.length() > 2 ? nRec.substring(0, 2) : "";
    }

    private static String cab(Element msg) {
        return "<tpAmb>" + texto(msg, "tpAmb") + "</tpAmb><verAplic>SUBST-1</verAplic>";
    }

    /** The access key's check digit: modulo 11 with weights 2..9 from the right. */
    static int dv(String base) {
        int soma = 0;
        int peso = 2;
        for (int i = base.length() - 1; i >= 0; i--) {
            soma += (base.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * Checks the enveloped signature of the element, taken out of the SOAP envelope as the
     * document it was signed as, against the certificate it carries.
     */
    public static boolean assinaturaValida(Element elemento) {
        try {
            Element assinado = parse(xml(elemento).getBytes(StandardCharsets.UTF_8)).getDocumentElement();
            marcarIds(assinado);
            Element assinatura = filhoNs(assinado, DSIG, "Signature");
            if (assinatura == null) {
                return false;
            }
            DOMValidateContext contexto = new DOMValidateContext(new KeySelector() {
                @Override
                public KeySelectorResult select(KeyInfo info, Purpose proposito, AlgorithmMethod metodo, XMLCryptoContext ctx) throws KeySelectorException {
                    for (Object o : info.getContent()) {
                        if (o instanceof X509Data) {
                            for (Object c : ((X509Data) o).getContent()) {
                                if (c instanceof X509Certificate) {
                                    Key chave = ((X509Certificate) c).getPublicKey();
                                    return () -> chave;
                                }
                            }
                        }
                    }
                    throw new KeySelectorException("sem certificado");
                }
            }, assinatura);
            // the documents are signed with RSA-SHA1, which the JDK's secure validation refuses
            contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            XMLSignature sig = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto);
            return sig.validate(contexto);
        } catch (Exception e) {
            return false;
        }
    }

    private static void marcarIds(Element e) {
        if (e.hasAttribute("Id")) {
            e.setIdAttribute("Id", true);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                marcarIds((Element) n);
            }
        }
    }

    private static String gzip(String xml) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static String agora() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static byte[] ler(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    public static String xml(Element e) throws Exception {
        StringWriter w = new StringWriter();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }

    private static Element primeiroFilho(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("vazio: " + e.getLocalName());
    }

    static List<Element> filhos(Element e, String nome) {
        List<Element> lista = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && nome.equals(n.getLocalName())) {
                lista.add((Element) n);
            }
        }
        return lista;
    }

    static Element filho(Element e, String nome) {
        List<Element> lista = e == null ? new ArrayList<>() : filhos(e, nome);
        return lista.isEmpty() ? null : lista.get(0);
    }

    private static Element filhoNs(Element e, String ns, String nome) {
        for (Element f : filhos(e, nome)) {
            if (ns.equals(f.getNamespaceURI())) {
                return f;
            }
        }
        return null;
    }

    /** The text of the first descendant with that local name, or "" when there is none. */
    static String texto(Element e, String nome) {
        if (e == null) {
            return "";
        }
        NodeList l = e.getElementsByTagNameNS("*", nome);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }
}
