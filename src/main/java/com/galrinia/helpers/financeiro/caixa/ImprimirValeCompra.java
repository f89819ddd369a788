/*
 * Builds the report for a purchase voucher and shows it in the shared report viewer, with a
 * processing notice shown while the report is generated.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ValeCompra;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ImprimirValeCompra {

    public static void visualizar(ValeCompra vale) {

        ProcessandoRotina.exibir();

        JasperPrint printer = ValeCompraCriarArquivo.criar(vale);

        // Instancia o formulário de visualização do relatório
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        // Sets the viewer to the receipt printer and sets the PDF name and titles before
        // chamarRelatorio loads the report.
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.NOME_PDF = "VALE_COMPRA";
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de vales");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de vales");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        // The processing notice is closed before the viewer is opened.
        ProcessandoRotina.fechar();

        // abre o formulário de visualizacao
        ChamarDialog.chamar(janela, true);

    }

}
