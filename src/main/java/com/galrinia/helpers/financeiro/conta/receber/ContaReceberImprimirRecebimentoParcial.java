/*
 * Shows a RecebimentoParcial in the shared FormVisualizaRelatorio viewer, using the layout from
 * either ContaReceberCriarArquivoRecebimentoParcial.criar or its criarCupom. Both methods open the
 * processing indicator, store the filled report in the static printer field, set the viewer's PDF
 * name and titles, and then display the viewer through ChamarDialog.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.RecebimentoParcial;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class ContaReceberImprimirRecebimentoParcial {

    /**
     * Shared by both methods and replaced on every call.
     */
    private static JasperPrint printer;

    public static void visualizar(RecebimentoParcial objeto) {
        
        ProcessandoRotina.exibir();
        
        ContaReceberCriarArquivoRecebimentoParcial objetoCriado = new ContaReceberCriarArquivoRecebimentoParcial();

        printer = objetoCriado.criar(objeto);

        final JDialog janela = FormVisualizaRelatorio.getInstancia();

        // The PDF name uses today's date, not a date from the record: id, _RECEBIMENTO_PARCIAL,
        // then the unpadded day, month and year, so id 12 on day 5 of month 3 starts with
        // 12_RECEBIMENTO_PARCIAL_5_3_.
        LocalDate dataCriacao = LocalDate.now();
        FormVisualizaRelatorio.NOME_PDF
                = String.valueOf(objeto.getId()) + "_RECEBIMENTO_PARCIAL"
                + "_" + String.valueOf(dataCriacao.getDayOfMonth())
                + "_" + String.valueOf(dataCriacao.getMonthValue())
                + "_" + String.valueOf(dataCriacao.getYear());

        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de conta receber - pagamento parcial detalhada");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de conta recebida parcial - detalhada");

        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }

    /**
     * Matches visualizar except that the report comes from criarCupom; the PDF name and titles are
     * identical, so a saved file does not show which layout it holds.
     */
    public static void visualizarCupom(RecebimentoParcial objeto) {
        
        ProcessandoRotina.exibir();
        
        ContaReceberCriarArquivoRecebimentoParcial objetoCriado = new ContaReceberCriarArquivoRecebimentoParcial();

        printer = objetoCriado.criarCupom(objeto);

        final JDialog janela = FormVisualizaRelatorio.getInstancia();

        LocalDate dataCriacao = LocalDate.now();
        FormVisualizaRelatorio.NOME_PDF
                = String.valueOf(objeto.getId()) + "_RECEBIMENTO_PARCIAL"
                + "_" + String.valueOf(dataCriacao.getDayOfMonth())
                + "_" + String.valueOf(dataCriacao.getMonthValue())
                + "_" + String.valueOf(dataCriacao.getYear());

        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de conta receber - pagamento parcial detalhada");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de conta recebida parcial - detalhada");

        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }
}
