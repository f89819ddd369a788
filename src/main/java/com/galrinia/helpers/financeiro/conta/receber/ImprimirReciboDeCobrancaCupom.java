/*
 * Follows the same flow as the A4 receipt, but builds the cupom layout and marks the shared viewer
 * for the coupon printer before loading the report.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ImprimirReciboDeCobrancaCupom {
 public static void visualizar(ContaReceber conta){
        ProcessandoRotina.exibir();

        JasperPrint printer = ReciboDeCobrandaCriarArquivoImpressao.criarCupom(conta);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        // This flag is set on the shared viewer instance, and this method only ever sets it to
        // true.
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.NOME_PDF = "RECIBO DE COBRANCA";
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de recibos");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de recibos");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        // The progress indicator is closed before the dialog is opened.
        ProcessandoRotina.fechar();

        ChamarDialog.chamar(janela, true);
 }   
}
