/*
 * Shows a sale's conference listing in the shared report dialog, but only when the company
 * configuration enables it. The user is asked which layout to use, and the question depends on
 * where the sale was made. Failures are recorded with ErroERPUtil, and the busy indicator is
 * always closed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class VendaImprimirSimplesConferencia {

    public static void visualizar(Venda venda) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaConferenciaPrevenda()) {
            VendaSimplesConferenciaCriarArquivo criadorImpressao = new VendaSimplesConferenciaCriarArquivo();
            try {
                // For RETAGUARDA sales the user is asked about the A4 sheet model and the answer
                // is negated. Other sales are asked about the roll model and the answer is passed
                // unchanged. So true is passed when the user declines A4 or accepts the roll
                // model. A null local de venda throws here and lands in the catch.
                JasperPrint printer = criadorImpressao.criar(venda, (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)
                        ? !MensagemUtil.confirmacao("Exibir conferência em modelo folha A4")
                        : MensagemUtil.confirmacao("Exibir conferência em modo bobina"))
                );
                // The busy indicator appears only after the confirmation has been answered, and
                // the finally block closes it even when building fails.
                ProcessandoRotina.exibir("Exibindo....");
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de conferência");
                FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de conferência");
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            } finally {
                ProcessandoRotina.fechar();
            }
        }
    }
}
