/*
 * Adds a weighed product to a sale at the given weight with zero additions and discounts, and in
 * PDV mode refreshes the sales screen with the item's description and a weight-times-price
 * summary.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.JSpinner;

public class VendaAdicionarItemPesavelGradePDV {

    public static void adicionar(VendaRepository repository, Venda venda, Produto p, BigDecimal quantidade) {
        VendaProduto vendaProdutoGrade = new VendaProduto();

        // The optional commission percentage dialog is parented on the sales table screen; an
        // empty answer sets nothing.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            Optional<BigDecimal> porcentagem
                    = FormVendaProdutoInformarValorPorcentagemPaga
                    .getInstancia(FormVendaTabela.getInstancia(), true);
            if (porcentagem.isPresent()) {
                vendaProdutoGrade.setPorcentagemVendedor(porcentagem.get());
            }
        }

        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);
        int sequencia = venda.getVendaProdutoList().size() + 1;
        // Weight is rounded up to 3 decimals, e.g. 0.4561 becomes 0.457, with no description.
        vendaProdutoGrade.adcionaItemVenda(sequencia,
                venda,
                p,
                quantidade.setScale(3, RoundingMode.UP),
                BigDecimal.ZERO,
                BigDecimal.ZERO, null);

        // Only in PDV state is the item added to the sale and the screen refreshed; otherwise it
        // is never added.
        if (FormVendaTabela.getInstancia().estadoPDV) {
            vendaProdutoGrade.adcionaItemVenda(sequencia,
                    venda,
                    p,
                    quantidade.setScale(3, RoundingMode.UP),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO, null);
            //formatar informação do item lançado
            FormVendaTabela.getInstancia();
            //Atualiza o campo com a descrição do produto
            FormVendaTabela.jlDescricao.setText(p.getDescricao());
            //Atualiza o campo com a quantidade lançada por padrão 1
            FormVendaTabela.getInstancia();
            ((JSpinner.DefaultEditor) FormVendaTabela.txtQuantidade.getEditor()).getTextField().setText("1");
            FormVendaTabela.getInstancia();
            // Example: quantidade 0.5, price 10.00 shows "0.5 KG * 10.00 = 5,000"; the raw weight
            // is printed as given, and only the product of price and rounded weight gets 3
            // decimals and a comma.
            FormVendaTabela.lbInformacaoProduto.setText(quantidade + " KG"
                    + " * " + p.getPrecoVenda()
                    + " = " + (p.getPrecoVenda().multiply(quantidade.setScale(3, RoundingMode.UP))).setScale(3, RoundingMode.UP).toString().replace(".", ","));

            venda.adicionarProduto(repository, vendaProdutoGrade);
            // Grid and total are refreshed after the item is in the sale, so they include it.
            FormVendaTabela.getInstancia().listarItensGrade();
            FormVendaTabela.getInstancia().informaTotal();
        }
    }
}
