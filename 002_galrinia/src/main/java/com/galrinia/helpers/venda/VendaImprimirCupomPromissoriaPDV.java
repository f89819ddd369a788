/*
 * Decides whether a credit sale needs a promissory note (duplicata) and then either prints it
 * straight to the coupon printer or appends its pages to a report that is about to be previewed.
 * The four public entry points apply the same three-part test as the inline comments, in Venda and
 * CupomPDV overloads, and build the pages with VendaCriarArquivoImpressaoDuplicataPdv.criar.
 * Direct printing goes through VendaImprimirImpressoraCupomDireto. The preview methods only add
 * pages to the caller's JasperPrint, so the caller must show it afterwards, for example with
 * visualizarBobina.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirCupomPromissoriaPDV {
    /**
     * Set only by the two imprimir overloads and overwritten on every call that passes the test;
     * the preview methods use a local variable instead.
     */
    private JasperPrint printer;

    /**
     * Imprime promissoria de uma venda a prazo
     *
     */
    public void imprimir(Venda venda) {
        //Usuario manda sistema imprimir promossoria
        if ((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                //A venda é a prazo
                && venda.isPagamentoCredito()
                //Cliente não dispensa promissoria OU empresa esta configurada para emitir em todas as vendas a prazo
                && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
            // The client is read only after the first two conditions hold, because of
            // short-circuit evaluation, so a cash sale never touches getCliente().
            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
            // When criar returns null, nothing is printed and the user sees no message.
            printer = criadorImpressaoDuplicata.criar(venda);
            if (printer != null) {
                try {
                    // The Boolean result is ignored, so a blank coupon printer name skips printing
                    // without any warning.
                    VendaImprimirImpressoraCupomDireto.imprimir(printer);
                } catch (JRException ex) {
                    // Only export failures reach this handler; the text is shown to the user with
                    // the library's message appended.
                    MensagemUtil.mensagemGrande("Erro ao imprimir duplicata<br/>" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Same rule as the Venda overload, applied to the sale held by the coupon; getVenda() and its
     * client are dereferenced without null checks.
     */
    public void imprimir(CupomPDV cupomPDV) {
        //Usuario manda sistema imprimir promossoria
        if ((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                //A venda é a prazo
                && cupomPDV.getVenda().isPagamentoCredito()
                //Cliente não dispensa promissoria OU empresa esta configurada para emitir em todas as vendas a prazo
                && (cupomPDV.getVenda().getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
            printer = criadorImpressaoDuplicata.criar(cupomPDV);
            if (printer != null) {
                try {
                    VendaImprimirImpressoraCupomDireto.imprimir(printer);
                } catch (JRException ex) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir duplicata<br/>" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Chama a tela do jasper e exibe o PDF de impressão de Bobina
     *
     */
    public void visualizarBobina(JasperPrint printer) {
        // FormExibeJasper is a single shared instance, so the title and report set below replace
        // whatever it showed before.
        JDialog janela = FormExibeJasper.getInstancia();

        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");

        // The report is loaded before the dialog is opened, so the dialog shows the new document
        // rather than the previous one.
        FormExibeJasper.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }

    /**
     * Adiciona ao JasperPrint informado as páginas da duplicata
     */
    public void criarArquivoVisualizar(JasperPrint printer, Venda venda) {
        // The printer argument must be non-null whenever the test passes, because the duplicate
        // pages are added to it.
        if ((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                && venda.isPagamentoCredito()
                && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
            JasperPrint printerDuplicata = criadorImpressaoDuplicata.criar(venda);
            if (printerDuplicata != null) {
                if (printerDuplicata != null) {
                    List<JRPrintPage> lista = new ArrayList<>();
                    lista = printerDuplicata.getPages();
                    for (JRPrintPage jRPrintPage : lista) {
                        // addPage appends at the end, so the duplicate pages follow the pages
                        // already in the coupon; with a 1-page coupon and a 2-page duplicate, the
                        // result has pages 1 to 3 in that order.
                        printer.addPage(jRPrintPage);
                    }
                } else {
                    MensagemUtil.mensagemGrande("Houve um problema ao emitir a duplicata");
                }

            }
        }
    }

    /**
     * CupomPDV variant of the method above; it takes its data from the coupon's sale but uses
     * criar(cupom) to build the pages.
     */
    public void criarArquivoVisualizar(JasperPrint printer, CupomPDV cupom) {
        if ((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                && cupom.getVenda().isPagamentoCredito()
                && (cupom.getVenda().getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
            JasperPrint printerDuplicata = criadorImpressaoDuplicata.criar(cupom);
            if (printerDuplicata != null) {
                if (printerDuplicata != null) {
                    List<JRPrintPage> lista = new ArrayList<>();
                    lista = printerDuplicata.getPages();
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
