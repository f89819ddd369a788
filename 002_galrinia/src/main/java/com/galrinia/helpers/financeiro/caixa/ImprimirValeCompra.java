/*
 * Shows a purchase voucher in the shared report dialog. The voucher is first rendered to a
 * JasperPrint by ValeCompraCriarArquivo. The dialog's static PDF name and title are set before the
 * report is loaded, and the dialog is then opened through ChamarDialog.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.modelo.ValeCompra;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ImprimirValeCompra {
    
    public static void visualizar(ValeCompra vale){
        JasperPrint printer = ValeCompraCriarArquivo.criar(vale);
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.NOME_PDF = "VALE_COMPRA";
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de vales");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
    
}
