/*
 * criar and criarNFeCancelada differ only in the sentence they pass to montar, which wraps it in
 * the same HTML page and returns it as text; nothing is sent from here.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.CampoUtil;

/**
 * Builds the HTML body of the e-mail that carries a note's XML and PDF: company, number, series,
 * access key, recipient and total.
 */
public class NFeMontaEmail {

    public static String criar(NotaFiscal nota) {
        return montar(nota, "Segue em anexo o XML e o DANFE da nota fiscal eletrônica.");
    }

    public static String criarNFeCancelada(NotaFiscal nota) {
        return montar(nota, "A nota fiscal eletrônica abaixo foi CANCELADA. Segue em anexo o XML do cancelamento e o DANFE.");
    }

    private static String montar(NotaFiscal nota, String mensagem) {
        StringBuilder html = new StringBuilder();
        html.append("<html><body>\n");
        // The company name is read from the shared FormPrincipal.EMPRESA, so that must be loaded
        // before any body is built.
        html.append("<h3>").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("</h3>\n");
        html.append("<p>").append(mensagem).append("</p>\n");
        // A null key or recipient is written as empty text instead of "null"; number and series
        // are appended as they are.
        html.append("<p>Número: ").append(nota.getCabecalho().getnNF())
                .append("<br>Série: ").append(nota.getCabecalho().getSerie())
                .append("<br>Chave de acesso: ").append(nota.getCabecalho().getChaveNF() == null ? "" : nota.getCabecalho().getChaveNF())
                .append("<br>Destinatário: ").append(nota.getDestinatarioNFe() == null ? "" : nota.getDestinatarioNFe());
        // The Total line appears only when both the totals object and its value exist, so a note
        // without totals still gets a body.
        if (nota.getTotalNF() != null && nota.getTotalNF().getTotalNF() != null) {
            html.append("<br><b>Total: ").append(CampoUtil.converteBigDecimal2String(nota.getTotalNF().getTotalNF())).append("</b>");
        }
        html.append("</p>\n");
        html.append("</body></html>");
        return html.toString();
    }
}
