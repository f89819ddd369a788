/*
 * Starts a new sale on the PDV screen, but only while the screen's estadoPDV flag is false. It
 * builds a Venda around a chain of totalizing operations and opens it for the given cash register
 * and user. It then installs the sale as the screen's current one and resets the screen fields and
 * shared running totals to zero. Finally it sets estadoPDV, so no second sale opens on top of this
 * one.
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

    /**
     * Opens a new sale only while the PDV is closed; otherwise nothing happens. The new Venda
     * becomes the screen's vendaOperacao; the caller's own reference is not replaced.
     */
    public static void abrir(Venda venda, Caixa caixa, Usuario usuario) {
        if (!FormVendaTabela.getInstancia().estadoPDV) {
            // Three nested operations form the totalizer handed to the Venda; the innermost has no
            // next link.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            venda = new Venda(totalizaOperacao);
            venda.novaVenda(caixa, usuario);
            FormVendaTabela.getInstancia().vendaOperacao = venda;
            FormVendaTabela.getInstancia().lbInformacaoProduto.setText("");
            FormVendaTabela.getInstancia().jlTotal.setEnabled(true);
            FormVendaTabela.getInstancia().jlTotal.setText("0,00");
            FormVendaTabela.getInstancia().txtAcrescimo.setText("0,00");
            FormVendaTabela.getInstancia().txtDescontoDinheiro.setText("0,00");
            ((JSpinner.DefaultEditor) (FormVendaTabela.getInstancia().txtQuantidade.getEditor())).getTextField().setText("1");
            // The shared static totals restart at 0.00; rounding up a zero only fixes its scale at
            // two.
            FormVendaTabela.totalizador = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            FormVendaTabela.acrescimoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            FormVendaTabela.descontoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();
            FormVendaTabela.getInstancia().txtCodigo.setEditable(true);
            try {
                // Once this flag is true, any further call to abrir does nothing while it stays
                // set.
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
