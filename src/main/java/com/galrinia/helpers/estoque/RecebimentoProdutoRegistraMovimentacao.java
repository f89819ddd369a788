/*
 * Turns each stock-counted item of a product receipt into an entry stock movement.
 * registrarMovimentoRecebimento walks the receipt's items and sends only those whose
 * getContabilizarEstoque is true to registrar. registrar first corrects the conversion factor and
 * quantity on the item itself, then works out the quantity that enters stock. It then asks the
 * product to update grade or batch stock and passes the figures to
 * RegistraProdutoMovimentacao.registrarRecebimento.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class RecebimentoProdutoRegistraMovimentacao {

    public static void registrarMovimentoRecebimento(RecebimentoProduto recebimentoProduto) {
        recebimentoProduto.getItens().forEach(item -> {
            if (item.getContabilizarEstoque()) {
                registrar(item);
            }
        });
    }

    private static void registrar(RecebimentoProdutoItem item) {
        BigDecimal quantidadeMovimento = BigDecimal.ZERO;

        // A missing, zero or negative factor is written back to the item as 1, so the multiply and
        // divide below never work with zero. For example, a factor of -3 becomes 1.
        if (item.getFatorConversao() == null) {
            item.setFatorConversao(BigDecimal.ONE);
        } else if (item.getFatorConversao().compareTo(BigDecimal.ZERO) <= 0) {
            item.setFatorConversao(BigDecimal.ONE);
        }

        // The same rule applies to quantity: a missing, zero or negative quantity becomes 1, so
        // such an item still enters one unit.
        if (item.getQuantidade() == null) {
            item.setQuantidade(BigDecimal.ONE);
        } else if (item.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            item.setQuantidade(BigDecimal.ONE);
        }

        // Unit conversion takes priority over division when both flags are set. With conversion,
        // quantity 3 and factor 12 give 36. With division, quantity 10 and factor 3 give 3.33,
        // because ROUND_DOWN at two places truncates. With neither flag, the quantity is used as
        // it is.
        if (item.getProduto().getConverterUnidade() != null && item.getProduto().getConverterUnidade()) {
            quantidadeMovimento = CampoUtil.duasCasasExata(item.getQuantidade().multiply(item.getFatorConversao()));
        } else if (item.getProduto().getDividirQuantidadeEntrada() != null && item.getProduto().getDividirQuantidadeEntrada()) {
            quantidadeMovimento = CampoUtil.duasCasasExata(item.getQuantidade().divide(item.getFatorConversao(), 2, BigDecimal.ROUND_DOWN));
        } else {
            quantidadeMovimento = CampoUtil.duasCasasExata(item.getQuantidade());
        }

        // if estoque com grade
        if (item.getProduto().getEstoqueComGrade()) {
            // encontrar o produto filho na grade e atualizar o estoque
            item.getProduto().contabilizarEstoqueDeGrade();
        }

        // if com lote
        if (item.getProduto().getControlarEstoqueComLote()) {
            // incrementar no estoque pai assim como no filho (item selecionado)
            item.getProduto().contabilizarEstoqueDeLote();
        }

        // registrar a movimentacao
        RegistraProdutoMovimentacao.registrarRecebimento(item.getProduto(),
                quantidadeMovimento,
                item.getProduto().getProdutoEstoque().getEstoque(),
                item.getProduto().getProdutoEstoque().getEstoque().add(quantidadeMovimento),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.RECEBIMENTO_DE_PRODUTO,
                item.getRecebimentoProduto().getDescricao(),
                item.custoSugerido(),
                item.getProduto().getPrecoVenda());
    }

}
