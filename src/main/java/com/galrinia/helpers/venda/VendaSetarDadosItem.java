/*
 * Adds an item to the sale shown in the PDV table form, then updates that form. Both methods mark
 * an empty sale as ANDAMENTO before checking the product for null. They hand insertion to
 * VendaAdicionarItemGradePDV, clear and refocus the code field, and swap the image and logo for
 * the receipt panel once the sale has items. setar may open a delivery-mode dialog for the first
 * item of a new PDV sale. setarOS first converts the entered prices into discount or surcharge
 * amounts.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmarModoDeliver;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaSetarDadosItem {

    public static void setar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {

        // Checked before the item is added, so only a sale with no items yet gets this state; a
        // null product still sets it.
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalVenda = BigDecimal.ZERO;
            BigDecimal precoVenda = BigDecimal.ZERO;

            if (FormVendaTabela.MODO_VENDA) {
                precoVenda = produtoValidado.get().getPrecoVendaCredito();
            } else {
                if (produtoValidado.get().getPromocaoSemana()) {
                    List<PromocaoSemanaProduto> promocoes = produto.getPromocoesSemanais();
                    for (PromocaoSemanaProduto promocao : promocoes) {
                        if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                            precoVenda = promocao.valorProdutoPromocao();
                            break;
                        } else {
                            precoVenda = produto.getPrecoVenda();
                        }
                    }
                } else {
                    if (FormPrincipal.VENDA_MODO_ENTRADA) {
                        precoVenda = produto.getPrecoCusto();
                    } else {
                        precoVenda = produto.getPrecoVenda();
                    }
                }
            }

            // The caller's quantidade, acrescimos and descontos are passed on unchanged.
            VendaAdicionarItemGradePDV.adicionar(venda, produto, quantidade, acrescimos, descontos);

            // The code field is emptied and refocused for the next entry.
            FormVendaTabela.getInstancia().txtCodigo.setText(null);
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();

            // Runs after insertion, so a size of 1 means the sale now has exactly one item. It
            // applies only when the configuration flag is on, the sale is a PDV sale and the sale
            // has no id yet.
            if (
                FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda() &&
                venda.getVendaProdutoList().size() == 1 &&
                venda.getLocalVenda().equals(ELocalVenda.PDV) &&
                venda.getId() == null
            ) {
                JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
                // The sale is assigned to the dialog's public field before the dialog opens.
                FormVendaConfirmarModoDeliver.getInstancia().venda = venda;
                ChamarDialog.chamar(janela, true);
            }

            /**
             * Se a venda tem itens, oculta a imagem
             * e a logo e exibe a bobina
             */
            if (!venda.getVendaProdutoList().isEmpty()) {
                FormVendaTabela.panelImagem.setVisible(false);
                FormVendaTabela.labelLogoPDV.setVisible(false);
                if (!FormVendaTabela.panelBobina.isVisible()) {
                    FormVendaTabela.panelBobina.setVisible(true);
                }            
            }
        }
    }

    /**
     * The unit price always comes from the OS item's product, and porcentagem is passed through
     * unchanged.
     */
    public static void setarOS(Venda venda, OrdemServicoItem item, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, BigDecimal porcentagem) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        // The null check is on the item's product; a null item throws NullPointerException here.
        Optional<Produto> produtoValidado = Optional.ofNullable(item.getProduto());

        if (produtoValidado.isPresent()) {

            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;

            BigDecimal precoUnidade = BigDecimal.ZERO;

            precoUnidade = item.getProduto().getPrecoVenda();

            // A positive precoComDesconto takes priority: a price of 20.00 with precoComDesconto
            // 18.00 gives desconto 2.00. If precoComDesconto is above the price, the difference is
            // negative.
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) { // É desconto
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) { // É acrescimo
                acrescimos = precoComAcrescimos.subtract(precoUnidade);
            }
            
            // Unlike setar, no delivery-mode dialog is opened after the item is added.
            VendaAdicionarItemGradePDV.adicionarOS(venda, item, quantidade, acrescimos, desconto, porcentagem);

            FormVendaTabela.getInstancia().txtCodigo.setText(null);
            FormVendaTabela.getInstancia().txtCodigo.requestFocus();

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
