/*
 * Produces the comodato document of a finished sale. imprimir checks the sale and company
 * configuration, builds a ComodatoDTOImpressao from the sale id, and then either sends a
 * roll-format report straight to the coupon printer or builds the other report and opens it in the
 * shared FormVisualizaRelatorio preview dialog. The last report built is kept in the printer
 * field.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.ComodatoDTOImpressao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirCupomComodatoPDV {

    private JasperPrint printer;

    /**
     * Nothing is built unless the sale reports a comodato and the company enables comodato
     * creation; otherwise only the processing indicator is shown and closed.
     */
    public void imprimir(Venda venda) {
        ProcessandoRotina.exibir();
        if (venda.verificaComodato() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()) {
            try {
                ComodatoDTOImpressao comodato = VendaCriarComodatoDTOImpressao.criarPorVenda(venda.getId());
                // This flag picks the output: true prints directly with no preview, and false
                // opens the preview dialog.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComodatoJuntoAoCupom()) {
                    if (comodato != null) {
                        this.printer = VendaComodatoCriarArquivoImpressaoA4.criarBobina(comodato);
                        if (this.printer != null) {
                            try {
                                VendaImprimirImpressoraCupomDireto.imprimir(this.printer);
                            } catch (JRException ex) {
                                // A print failure is reported by this inner catch, so it does not
                                // reach the outer handler.
                                MensagemUtil.mensagemGrande("Erro ao imprimir comodato<br/>" + ex.getMessage());
                            }
                        }
                    }
                } else {
                    if (comodato != null) {
                        this.printer = VendaComodatoCriarArquivoImpressaoA4.criar(comodato);
                        if (this.printer != null) {
                            this.visualizarBobina(printer);
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure is logged and shown to the user, and the routine still closes the
                // processing indicator.
                System.out.println("não foi possivel imprimir comanda");
                MensagemUtil.mensagemGrande("Erro ao imprimir comodato<br/>" + e.getMessage());
            }
        }
        ProcessandoRotina.fechar();
    }
    
    private void visualizarBobina (JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        // The dialog is a shared instance, so its titles and flag must be set on every call before
        // chamarRelatorio loads the report; this viewer sets the flag to false, while the delivery
        // viewer sets it to true.
        FormVisualizaRelatorio.getInstancia().impressoraCupom = false;
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
}
