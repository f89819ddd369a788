/*
 * Opens a new sale on the shared sale screen, but only when the screen's estadoPDV flag is false;
 * otherwise the call does nothing. It builds a Venda around nested totalization operations and
 * starts it with the given cash register and user. It then hands the sale to the screen singleton,
 * resets the screen's fields and decimal totals to zero, and sets estadoPDV. Any later call does
 * nothing while that flag stays true.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

import javax.swing.JSpinner;

public class VendaAbrirVenda {
    public static void abrir(Venda venda, Caixa caixa, Usuario usuario){
        if (!FormVendaTabela.getInstancia().estadoPDV) {
            // Three operations are nested, the innermost receiving null, and only the outermost is
            // handed to the new sale.
            TotalizaOperacao totalizaOperacao  = new OperacaoComAcrescimoDesconto(
                    new OperacaoComAcrescimoSemDesconto(
                            new OperacaoComDescontoSemAcrescimo(
                                    null
                            )
                    )
            );
            // The new sale becomes the screen's sale; the caller's variable still refers to the
            // object it passed.
            venda = new Venda(totalizaOperacao);
            venda.novaVenda(caixa, usuario);
            FormVendaTabela.getInstancia().vendaOperacao = venda;
            FormVendaTabela.getInstancia().lbInformacaoProduto.setText("");
            FormVendaTabela.getInstancia().txtValorTotal.setEnabled(true);
            FormVendaTabela.getInstancia().txtValorTotal.setText("0,00");
            FormVendaTabela.getInstancia().txtAcrescimo.setText("0,00");
            ((JSpinner.DefaultEditor) FormVendaTabela.getInstancia().txtQuantidade.getEditor()).getTextField().setText("1");
            // Rounding mode 0 is BigDecimal.ROUND_UP, which has no effect on zero; the running
            // total, surcharge and discount all restart at 0.00.
            FormVendaTabela.getInstancia().totalizador = BigDecimal.ZERO.setScale(2, 0);
            FormVendaTabela.getInstancia().acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
            FormVendaTabela.getInstancia().descontoVenda = BigDecimal.ZERO.setScale(2, 0);
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();
            FormVendaTabela.getInstancia().txtCodigo.setEditable(true);

            try {
                // The flag is set before the item check, so it stays true even if that check
                // throws.
                FormVendaTabela.getInstancia().estadoPDV = true;
                if (venda.getVendaProdutoList().size() > 0) {
                    FormVendaTabela.getInstancia().panelBobina.setVisible(true);
                }
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        }
    }
}
