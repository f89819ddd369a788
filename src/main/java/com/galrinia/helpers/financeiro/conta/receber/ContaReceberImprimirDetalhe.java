/*
 * Shows the detailed report of one ContaReceber in the shared FormVisualizaRelatorio viewer, after
 * ContaReceberCriarArquivoDetalhe builds the filled report and the viewer's PDF name and titles
 * are set.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ContaReceberImprimirDetalhe {

    /**
     * Holds the last report built; each call overwrites it before use.
     */
    private static JasperPrint printer;

    public static void visualizar(ContaReceber objeto) {
        ContaReceberCriarArquivoDetalhe objetoCriado = new ContaReceberCriarArquivoDetalhe();

        printer = objetoCriado.criar(objeto);

        final JDialog janela = FormVisualizaRelatorio.getInstancia();

        LocalDate dataCriacao = objeto.getDataCriacao();
        // The name is the id, _CONTA_, the id again, then the unpadded day, month and year of
        // dataCriacao, so id 7 on day 5 of month 3 starts with 7_CONTA_7_5_3_; a null dataCriacao
        // throws here.
        FormVisualizaRelatorio.NOME_PDF
                = String.valueOf(objeto.getId()) + "_CONTA_" + objeto.getId()
                + "_" + String.valueOf(dataCriacao.getDayOfMonth())
                + "_" + String.valueOf(dataCriacao.getMonthValue())
                + "_" + String.valueOf(dataCriacao.getYear());

        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de conta detalhada");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de conta detalhada");

        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }
}
