/*
 * Builds the A4 collection receipt report for one account and shows it in the shared report
 * viewer. The viewer's static PDF name, frame title and label are set before the report is loaded
 * into it.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ImprimirReciboDeCobranca {

    public static void visualizarA4(ContaReceber conta) {

        ProcessandoRotina.exibir();

        JasperPrint printer = ReciboDeCobrandaCriarArquivoImpressao.criar(conta);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.NOME_PDF = "RECIBO DE COBRANCA";
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de recibos");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de recibos");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        // The progress indicator is closed before the viewer dialog is opened.
        ProcessandoRotina.fechar();

        ChamarDialog.chamar(janela, true);
    }
}
