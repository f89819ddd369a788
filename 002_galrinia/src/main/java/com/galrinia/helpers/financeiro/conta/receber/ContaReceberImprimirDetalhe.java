/*
 * Shows the detail report of one conta a receber in the shared FormExibeJasper dialog, using
 * ContaReceberCriarArquivoDetalhe to build the print.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ContaReceberImprimirDetalhe {
    private static JasperPrint printer;


    public static void visualizar(ContaReceber objeto) {
        ContaReceberCriarArquivoDetalhe objetoCriado = new ContaReceberCriarArquivoDetalhe();
        printer = objetoCriado.criar(objeto);

        JDialog janela = FormExibeJasper.getInstancia();
        LocalDate dataCriacao = objeto.getDataCriacao();
        // The PDF name is built from the id twice, then the creation day, month and year joined by
        // underscores with no zero padding. For example, id 42 gives "42_CONTA_42_" followed by
        // the date parts. dataCriacao must not be null.
        FormExibeJasper.NOME_PDF = String.valueOf(objeto.getId()) + "_CONTA_" + objeto.getId() + "_" + String.valueOf(dataCriacao.getDayOfMonth()) + "_" + String.valueOf(dataCriacao.getMonthValue()) + "_" + String.valueOf(dataCriacao.getYear());
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de conta detalhada");
        // The print is loaded into the dialog before ChamarDialog.chamar displays it.
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
}
