/*
 * Shows a loan (comodato) receipt in the shared report viewer dialog. Each method sets the
 * viewer's title and label, fills the report through VendaComodatoCriarArquivoImpressaoA4 and
 * opens the dialog.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.ComodatoDTOImpressao;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

public class VendaComandaImprimirCupomA4 {

    public static void visualizar(ComodatoDTOImpressao registro) {
        // Both methods work on the single shared viewer instance, so title and report are set on
        // it before the dialog is opened.
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        // If filling fails, criar returns a blank print after showing its own error, and the
        // viewer still opens.
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(VendaComodatoCriarArquivoImpressaoA4.criar(registro));
        ChamarDialog.chamar(janela, true);
    }

    public static void visualizarBobina(ComodatoDTOImpressao registro) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        // The roll layout differs only in calling criarBobina, which fills CupomComodato.jasper
        // instead of the A4 file.
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(VendaComodatoCriarArquivoImpressaoA4.criarBobina(registro));
        ChamarDialog.chamar(janela, true);
    }
}
