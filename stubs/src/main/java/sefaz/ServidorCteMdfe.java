// Part of the SEFAZ replacement (sefaz.ServidorSefaz hands it every message it doesn't answer
// itself): the CT-e 3.00 and MDF-e 3.00 web services, which can't be had here. From what it
// receives it checks the signature and the access key, keeps what it authorizes beside the NF-e
// (so that a number void finds the numbers used), numbers its receipts and protocols, answers
// receipt and protocol queries, and registers cancellations, CT-e correction letters, MDF-e
// closings and added drivers for the documents it holds.
package sefaz;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Answers the CT-e and MDF-e 3.00 messages that ServidorSefaz.responder passes on. It shares that
 * server's documentos map and protocol sequence, so its keys and protocol numbers live beside the
 * NF-e ones. Each authorized batch's protocols are kept in recibos under the receipt number, and
 * encerrados marks the MDF-e keys that have been closed.
 */
class ServidorCteMdfe {

    private final ServidorSefaz sefaz;
    private final Map<String, String> recibos = new HashMap<>();
    private final Set<String> encerrados = new HashSet<>();

    ServidorCteMdfe(ServidorSefaz sefaz) {
        this.sefaz = sefaz;
    }

    String responder(Element msg) throws Exception {
        boolean mdfe = msg.getNamespaceURI().endsWith("/mdfe");
        String doc = mdfe ? "MDFe" : "CTe";
        String raiz = " versao=\"3.00\" xmlns=\"" + msg.getNamespaceURI() + "\"><tpAmb>";
        String tpAmb = ServidorSefaz.texto(msg, "tpAmb");
        switch (msg.getLocalName().replace(doc, "#")) {
            // The batch is checked and authorized before the receipt is returned. A later consReci
            // therefore answers 104 with the protocols, or 106 for an unknown receipt. It never
            // answers 105 (batch still in processing), which the real asynchronous service can
            // give.
            case "envi#": {
                String uf = ServidorSefaz.texto(msg, "cUF");
                String nRec = sefaz.protocolo(tpAmb, uf);
                recibos.put(nRec, autorizar(msg, doc));
                return "<retEnvi" + (mdfe ? "MDFe" : "Cte") + raiz + tpAmb + "</tpAmb><cUF>" + uf + "</cUF><verAplic>SUBST-1</verAplic><cStat>103</cStat>"
                        + "<xMotivo>Lote recebido com sucesso</xMotivo><infRec><nRec>" + nRec + "</nRec><dhRecbto>" + ServidorSefaz.agora()
                        + "</dhRecbto><tMed>1</tMed></infRec></retEnvi" + (mdfe ? "MDFe" : "Cte") + ">";
            }
            case "consReci#": {
                String nRec = ServidorSefaz.texto(msg, "nRec");
                String protocolos = recibos.get(nRec);
                return "<retConsReci" + doc + raiz + tpAmb + "</tpAmb><verAplic>SUBST-1</verAplic><nRec>" + nRec + "</nRec><cUF>" + nRec.substring(1, 3)
                        + "</cUF>" + (protocolos == null ? "<cStat>106</cStat><xMotivo>Lote nao localizado</xMotivo>"
                        : "<cStat>104</cStat><xMotivo>Lote processado</xMotivo>" + protocolos) + "</retConsReci" + doc + ">";
            }
            case "consSit#": {
                String chave = ServidorSefaz.texto(msg, "ch" + doc);
                ServidorSefaz.Documento d = sefaz.documentos.get(chave);
                String situacao = d == null ? "<cStat>217</cStat><xMotivo>Rejeicao: " + doc + " nao consta na base de dados da SEFAZ</xMotivo>"
                        : d.cancelado ? "<cStat>101</cStat><xMotivo>Cancelamento de " + doc + " homologado</xMotivo>"
                        : encerrados.contains(chave) ? "<cStat>132</cStat><xMotivo>Encerramento de MDF-e homologado</xMotivo>"
                        : "<cStat>100</cStat><xMotivo>Autorizado o uso do " + doc + "</xMotivo>";
                return "<retConsSit" + doc + raiz + tpAmb + "</tpAmb><verAplic>SUBST-1</verAplic>" + situacao + "<cUF>" + chave.substring(0, 2) + "</cUF>"
                        + (d == null ? "" : protocolo(doc, d, "100", "Autorizado o uso do " + doc))
                        + "</retConsSit" + doc + ">";
            }
            case "evento#":
                return evento(msg, doc, raiz);
            default:
                throw new IllegalArgumentException("servico desconhecido: " + msg.getLocalName());
        }
    }

    /** The protocols of the batch: each document authorized, or the reason it is refused. */
    private String autorizar(Element envi, String doc) throws Exception {
        StringBuilder protocolos = new StringBuilder();
        for (Element documento : ServidorSefaz.filhos(envi, doc)) {
            Element inf = ServidorSefaz.filho(documento, doc.equals("CTe") ? "infCte" : "infMDFe");
            String chave = inf.getAttribute("Id").replaceFirst("^" + doc, "");
            Element ide = ServidorSefaz.filho(inf, "ide");
            String n = doc.equals("CTe") ? "CT" : "MDF";
            String dhEmi = ServidorSefaz.texto(ide, "dhEmi");
            String montada = ServidorSefaz.texto(ide, "cUF") + dhEmi.substring(2, 4) + dhEmi.substring(5, 7)
                    + ServidorSefaz.texto(ServidorSefaz.filho(inf, "emit"), "CNPJ") + ServidorSefaz.texto(ide, "mod")
                    + String.format("%03d", Integer.parseInt(ServidorSefaz.texto(ide, "serie"))) + String.format("%09d", Long.parseLong(ServidorSefaz.texto(ide, "n" + n)))
                    + ServidorSefaz.texto(ide, "tpEmis") + String.format("%08d", Long.parseLong(ServidorSefaz.texto(ide, "c" + n))) + ServidorSefaz.texto(ide, "cDV");
            ServidorSefaz.Documento d = new ServidorSefaz.Documento();
            d.chave = chave;
            d.protocolo = ServidorSefaz.texto(ide, "tpAmb");
            // Only the signature, the key's check digit, the key's match with the ide and emit
            // fields, and duplicates are checked here. The real service also validates the XML
            // against its schema and applies many more rejection rules.
            String[] r = !ServidorSefaz.assinaturaValida(documento) ? new String[]{"297", "Rejeicao: Assinatura difere do calculado"}
                    : !chave.matches("\\d{44}") || ServidorSefaz.dv(chave.substring(0, 43)) != chave.charAt(43) - '0'
                    ? new String[]{"236", "Rejeicao: Chave de Acesso com digito verificador invalido"}
                    : !montada.equals(chave) ? new String[]{"502", "Rejeicao: Erro na Chave de Acesso - Campo Id nao corresponde a concatenacao dos campos correspondentes"}
                    : sefaz.documentos.containsKey(chave) ? new String[]{"204", "Rejeicao: Duplicidade de " + doc + " [nProt:" + sefaz.documentos.get(chave).protocolo + "]"}
                    : null;
            if (r == null) {
                d.xml = ServidorSefaz.xml(documento);
                d.protocolo = sefaz.protocolo(d.protocolo, chave.substring(0, 2));
                d.digVal = ServidorSefaz.texto(ServidorSefaz.filho(documento, "Signature"), "DigestValue");
                sefaz.documentos.put(chave, d);
            }
            protocolos.append(protocolo(doc, d, r == null ? "100" : r[0], r == null ? "Autorizado o uso do " + doc : r[1]));
        }
        return protocolos.toString();
    }

    private static String protocolo(String doc, ServidorSefaz.Documento d, String cStat, String motivo) {
        boolean autorizado = d.digVal != null;
        return "<prot" + doc + " versao=\"3.00\"><infProt><tpAmb>" + d.protocolo.charAt(0) + "</tpAmb><verAplic>SUBST-1</verAplic><ch" + doc + ">" + d.chave
                + "</ch" + doc + "><dhRecbto>" + ServidorSefaz.agora() + "</dhRecbto>" + (autorizado ? "<nProt>" + d.protocolo + "</nProt><digVal>" + d.digVal
                + "</digVal>" : "") + "<cStat>" + cStat + "</cStat><xMotivo>" + motivo + "</xMotivo></infProt></prot" + doc + ">";
    }

    /** Cancellation (110111), MDF-e closing (110112), CT-e correction (110110), added driver (110114). */
    private String evento(Element evento, String doc, String raiz) throws Exception {
        Element inf = ServidorSefaz.filho(evento, "infEvento");
        String chave = ServidorSefaz.texto(inf, "ch" + doc);
        String tipo = ServidorSefaz.texto(inf, "tpEvento");
        ServidorSefaz.Documento d = sefaz.documentos.get(chave);
        boolean encerra = tipo.equals("110111") || tipo.equals("110112");
        String[] r = !ServidorSefaz.assinaturaValida(evento) ? new String[]{"297", "Rejeicao: Assinatura difere do calculado"}
                : d == null ? new String[]{"217", "Rejeicao: " + doc + " nao consta na base de dados da SEFAZ"}
                : d.cancelado ? new String[]{"218", "Rejeicao: " + doc + " ja esta cancelado na base de dados da SEFAZ"}
                : encerrados.contains(chave) ? new String[]{"609", "Rejeicao: MDF-e ja encerrado"}
                : encerra && !d.protocolo.equals(ServidorSefaz.texto(inf, "nProt")) ? new String[]{"222", "Rejeicao: Protocolo de Autorizacao de Uso difere do cadastrado"}
                : null;
        String nProt = r == null ? sefaz.protocolo(ServidorSefaz.texto(inf, "tpAmb"), ServidorSefaz.texto(inf, "cOrgao")) : null;
        if (r == null) {
            r = new String[]{"135", "Evento registrado e vinculado a " + doc};
            d.cancelado = tipo.equals("110111");
            if (tipo.equals("110112")) {
                encerrados.add(chave);
            }
        }
        String ret = "<retEvento" + doc + raiz.replace("<tpAmb>", "<infEvento><tpAmb>") + ServidorSefaz.texto(inf, "tpAmb") + "</tpAmb><verAplic>SUBST-1</verAplic><cOrgao>"
                + ServidorSefaz.texto(inf, "cOrgao") + "</cOrgao><cStat>" + r[0] + "</cStat><xMotivo>" + r[1] + "</xMotivo><ch" + doc + ">" + chave + "</ch" + doc
                + "><tpEvento>" + tipo + "</tpEvento><xEvento>" + ServidorSefaz.texto(inf, "descEvento") + "</xEvento><nSeqEvento>" + ServidorSefaz.texto(inf, "nSeqEvento")
                + "</nSeqEvento><dhRegEvento>" + ServidorSefaz.agora() + "</dhRegEvento>" + (nProt == null ? "" : "<nProt>" + nProt + "</nProt>")
                + "</infEvento></retEvento" + doc + ">";
        if (nProt != null) {
            d.eventos.add("<procEvento" + doc + " versao=\"3.00\">" + ServidorSefaz.xml(evento) + ret + "</procEvento" + doc + ">");
        }
        return ret;
    }
}
