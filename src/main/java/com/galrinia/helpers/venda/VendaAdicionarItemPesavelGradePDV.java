/*
 * Adds a weighed product to the open PDV sale, rounding the weight up to three decimals. The item
 * may first go to a paid-percentage dialog, then gets the logged-in operator, tax rates and the
 * next sequence number. Only while the PDV is open is it shown on screen and appended to the sale,
 * after which the grid and total are refreshed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JSpinner;

public class VendaAdicionarItemPesavelGradePDV {

    public static void adicionar(Venda venda, Produto produto, BigDecimal quantidade) {
        VendaProduto vendaProdutoGrade = new VendaProduto();
        // The dialog receives the still-empty item, before the operator and item data are set.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
            FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
            ChamarDialog.chamar(janela, true);
        }
        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);
        vendaProdutoGrade.setAlicotaICMSSaida(produto.getAlicotaICMSSaida());
        vendaProdutoGrade.setAlicotaIPISaida(produto.getAlicotaIPISaida());
        int sequencia = venda.getVendaProdutoList().size() + 1;
        // Rounding up means a weight of 0.1234 is recorded as 0.124.
        vendaProdutoGrade.adcionaItemVenda(sequencia, venda, produto, quantidade.setScale(3, BigDecimal.ROUND_UP), BigDecimal.ZERO, BigDecimal.ZERO, null);
        if (FormVendaTabela.getInstancia().estadoPDV) {
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, produto, quantidade.setScale(3, BigDecimal.ROUND_UP), BigDecimal.ZERO, BigDecimal.ZERO, null);
            FormVendaTabela.getInstancia().jlDescricao.setText(produto.getDescricao());
            ((JSpinner.DefaultEditor) (FormVendaTabela.getInstancia().txtQuantidade.getEditor())).getTextField().setText("1");
            // The weight prints unrounded, while the total is price times the rounded weight,
            // rounded up to three decimals with a comma; 0.1234 at 20.00 gives 2,480.
            FormVendaTabela.getInstancia().lbInformacaoProduto.setText(quantidade + " KG" + " * " + produto.getPrecoVenda() + " = " + produto.getPrecoVenda().multiply(quantidade.setScale(3, BigDecimal.ROUND_UP)).setScale(3, BigDecimal.ROUND_UP).toString().replace(".", ","));
            venda.adicionarProduto(vendaProdutoGrade);
            FormVendaTabela.getInstancia().listarItensGrade();
            FormVendaTabela.getInstancia().informaTotal();
        }
    }
}
