/*
 * Shows sale coupon reports in the shared FormVisualizaRelatorio dialog and attaches a duplicate
 * document to a coupon for credit sales. The two visualizarBobina overloads differ only in which
 * printer flags they set on the dialog before loading the report. criarArquivoVisualizar changes
 * the given JasperPrint in place, so the caller's report object gains the extra pages.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirCupomDelivery {

    private static JasperPrint printer;

    public static void visualizarBobina(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * The two flags are always set to opposite values: cozinha=true leaves impressoraCozinha true
     * and impressoraCupom false. The one-argument overload sets only impressoraCupom and leaves
     * impressoraCozinha as it was.
     */
    public static void visualizarBobina(JasperPrint printer, boolean cozinha) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.getInstancia().impressoraCozinha = cozinha;
        FormVisualizaRelatorio.getInstancia().impressoraCupom = !cozinha;
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public static void criarArquivoVisualizar(
            JasperPrint printer,
            Venda venda
    ) {
        // Pages are appended only when the system parameter is on, the sale is paid on credit, and
        // either the customer asks for a promissory note or the company wants one on every credit
        // sale; otherwise printer is left unchanged.
        if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito() && venda.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
            JasperPrint printerDuplicata = criadorImpressaoDuplicata.criar(venda);
            if (printerDuplicata != null) {

                if (printerDuplicata != null) {
                    // anexa as páginas da duplicata ao cupom
                    List<JRPrintPage> lista = new ArrayList<>();
                    lista = printerDuplicata.getPages();
                    // The duplicate's pages are added after the coupon's existing pages and keep
                    // their own order, so the report shows the coupon first and then the
                    // duplicate.
                    for (JRPrintPage jRPrintPage : lista) {
                        printer.addPage(jRPrintPage);
                    }
                } else {
                    MensagemUtil.mensagemGrande("Houve um problema ao emitir a duplicata");
                }
            }
        }
    }
}
