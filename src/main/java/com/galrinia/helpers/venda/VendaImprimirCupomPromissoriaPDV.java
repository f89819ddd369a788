/*
 * Decides whether a sale needs a promissory note or duplicate slip, and either sends that slip
 * straight to the receipt printer or merges its pages into an existing receipt for preview.
 * imprimir and criarArquivoVisualizar use the same gate, and all three of its parts must hold: a
 * global signature-receipt or duplicate setting, a credit payment, and a client or company
 * promissory setting. The slip itself is built by VendaCriarArquivoImpressaoDuplicataPdv, and
 * visualizarBobina opens any JasperPrint in the shared report viewer.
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

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirCupomPromissoriaPDV {
    /**
     * Holds the slip built by the most recent imprimir call that passed the gate; each such call
     * overwrites it.
     */
    private JasperPrint printer;

    public void imprimir(Venda venda) {
        // The client is read only after isPagamentoCredito returns true, because && stops early.
        // Example: take a credit sale where the client flag is off, the company all-credit-sales
        // flag is on and either global flag is on; the slip is still printed.
        if((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                && venda.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())){

            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();
                printer = criadorImpressaoDuplicata.criar(venda);
                if (printer != null) {
                    try {
                        VendaImprimirImpressoraCupomDireto.imprimir(printer);
                    } catch (JRException ex) {
                        MensagemUtil.mensagemGrande("Erro ao imprimir duplicata<br/>" + ex.getMessage());
                    }
                }
        }

    }

    public void visualizarBobina(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        // The viewer is a shared instance, so its title, label and cupom flag are set before the
        // report is handed to it.
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void criarArquivoVisualizar(JasperPrint printer, Venda venda){
        if((FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata())
                && venda.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())){

            VendaCriarArquivoImpressaoDuplicataPdv criadorImpressaoDuplicata = new VendaCriarArquivoImpressaoDuplicataPdv();

            JasperPrint printerDuplicata = criadorImpressaoDuplicata.criar(venda);
            if (printerDuplicata != null) {
                if(printerDuplicata != null){
                    List<JRPrintPage> lista = new ArrayList<>();
                    lista = printerDuplicata.getPages();
                    for(JRPrintPage jRPrintPage : lista){
                        // Pages are appended after those already in printer, so the slip follows
                        // the receipt in a single preview.
                        printer.addPage(jRPrintPage);
                    }
                }else {
                    MensagemUtil.mensagemGrande("Houve um problema ao emitir a duplicata");
                }

            }

        }

    }

}
