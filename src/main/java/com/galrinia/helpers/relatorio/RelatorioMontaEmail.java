package com.galrinia.helpers.relatorio;

import com.galrinia.formulario.FormPrincipal;

/**
 * Builds the HTML body of the e-mail that carries a report as a PDF attachment.
 */
public class RelatorioMontaEmail {

    public static String criar() {
        return "<html><body>\n"
                + "<p>Segue em anexo o relatório solicitado.</p>\n"
                + "<p>" + FormPrincipal.EMPRESA.getNomeFantasia() + "</p>\n"
                + "</body></html>";
    }
}
