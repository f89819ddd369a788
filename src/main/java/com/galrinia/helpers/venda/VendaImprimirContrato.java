/*
 * Builds a sale contract report and shows it in the report viewer, naming the PDF after the sale
 * id, description and sale date.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Montagem e exibição.
 */
public class VendaImprimirContrato {

    private static JasperPrint printer;

    public static void visualizar(Venda venda) {
        VendaCriarArquivoImpressaoContrato criarImpressao = new VendaCriarArquivoImpressaoContrato();
        // Runs before criar, so the report is built from items that already have sequence numbers.
        venda.processaSequenciaNumericaProdutos();
        printer = criarImpressao.criar(venda);
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        // Uses the sale date, not today's, and day and month are not padded. For example, id 7,
        // descricao X, day 5 and month 3 give 7_CONTRATO_DE_VENDA_X_5_3_ followed by the year.
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_CONTRATO_DE_VENDA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_"
                + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de Contrato de Venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de Contrato de Venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, Boolean.TRUE);

    }
}
