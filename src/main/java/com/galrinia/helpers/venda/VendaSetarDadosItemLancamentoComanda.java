/*
 * Adds an item to a comanda sale from the table sales screen and then updates that screen. The
 * item goes to VendaAdicionarItemGradePDVLancamentoComanda with the surcharge and discount the
 * caller gives. After that the waiter fee is recalculated when the sale pays it and the code field
 * is cleared. For the first item of an unsaved PDV sale the delivery-mode dialog may open.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmarModoDeliver;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaSetarDadosItemLancamentoComanda {

    public static void setar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {
        // An empty item list means this is the first item, so the sale is moved to ANDAMENTO
        // before anything else.
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalVenda = BigDecimal.ZERO;

            BigDecimal precoVenda = BigDecimal.ZERO;
            // Price order: credit price in FormVendaTabela.MODO_VENDA, then weekly promotion, then
            // cost price in entry mode, otherwise the sale price.
            if (FormVendaTabela.MODO_VENDA == true) {
                precoVenda = produtoValidado.get().getPrecoVendaCredito();
            } else if (produtoValidado.get().getPromocaoSemana() == true) {
                List<PromocaoSemanaProduto> promocoes = produto.getPromocoesSemanais();
                // The first promotion whose product is active and that is valid sets the price and
                // ends the loop; each entry before it sets the regular sale price, and an empty
                // list leaves the price at zero.
                for (PromocaoSemanaProduto promocao : promocoes) {

                    if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                        precoVenda = promocao.valorProdutoPromocao();
                        break;
                    } else {
                        precoVenda = produto.getPrecoVenda();
                    }
                }
            } else if (FormPrincipal.VENDA_MODO_ENTRADA) {
                precoVenda = produto.getPrecoCusto();
            } else {
                precoVenda = produto.getPrecoVenda();
            }

            VendaAdicionarItemGradePDVLancamentoComanda.adicionar(venda, produto, quantidade, acrescimos, descontos);

            // Runs after the item is added, so the fee is calculated on a sale that already holds
            // the new item.
            if (venda.getPagoTaxaGarcom()) {
                VendaCalcularTaxaPagamentoGarcom.calcular(venda);
            }
            FormVendaTabela.getInstancia().txtCodigo.setText(null);
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda()) {
                // Checked after the add, so a size of 1 means the item just added is the first; a
                // null id marks a sale not yet saved.
                if (venda.getVendaProdutoList().size() == 1 && venda.getLocalVenda().equals(ELocalVenda.PDV) && venda.getId() == null) {
                    JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
                    FormVendaConfirmarModoDeliver.getInstancia().venda = venda;

                    ChamarDialog.chamar(janela, true);
                }
            }
            // Once the sale has items, the image panel and logo are hidden and panelBobina is
            // shown.
            if (!venda.getVendaProdutoList().isEmpty()) {
                FormVendaTabela.panelImagem.setVisible(false);
                FormVendaTabela.labelLogoPDV.setVisible(false);

                if (!FormVendaTabela.panelBobina.isVisible()) {

                    FormVendaTabela.panelBobina.setVisible(true);
                }
            }
        }

    }

}
