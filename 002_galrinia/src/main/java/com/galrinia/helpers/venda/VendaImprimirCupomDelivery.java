/*
 * Shows sale coupon reports in the shared report viewer dialog and can append a promissory note to
 * a credit-sale coupon. Both visualizarBobina overloads set the viewer title, load the given print
 * and open the dialog. The cozinha flag is not read. criarArquivoVisualizar changes the caller's
 * print in place by adding the duplicate's pages at its end.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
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
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormExibeJasper.getInstancia().chamarRelatorio(printer); // informa jasper
        ChamarDialog.chamar(janela, true);
    }

    public static void visualizarBobina(JasperPrint printer, boolean cozinha) {
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormExibeJasper.getInstancia().chamarRelatorio(printer); // informa jasper
        ChamarDialog.chamar(janela, true);
    }

    public static void criarArquivoVisualizar(JasperPrint printer, Venda venda) {

        // The client is read only for credit sales when the signature-receipt parameter is on. A
        // note is then needed if either the client or the company-wide setting asks for it.
        if(FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()
                && venda.isPagamentoCredito()) {
            if(venda.getCliente().getImprimirNotaPromissoriaVendaCredito()
                    || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito()
            ) {
                // emitir duplicata
                VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
                // When the duplicate is null, nothing is added and the coupon is left unchanged.
                JasperPrint printerDuplicata = criadorImpressaoDuplicata.criar(venda);
                if (printerDuplicata != null) {
                    if (printerDuplicata != null) {
                        List<JRPrintPage> lista = new ArrayList<>();
                        lista = printerDuplicata.getPages();
                        // The duplicate's pages are appended in their own order after the coupon's
                        // existing pages.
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
}
