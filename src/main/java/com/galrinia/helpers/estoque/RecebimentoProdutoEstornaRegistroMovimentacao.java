/*
 * Reverses the stock entry of a receipt by recording an outgoing movement for each item, whether
 * or not the item was flagged to count in stock. Each quantity is converted by the item's factor
 * as at receipt, and the movement records current stock and current stock minus that quantity.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RecebimentoProdutoEstornaRegistroMovimentacao {
    public static void registrarMovimentoRecebimento(RecebimentoProduto recebimentoProduto) {
        recebimentoProduto.getItens().forEach(item -> {
            registrar(item);
        });

    }
    
    private static void registrar(RecebimentoProdutoItem item) {
        BigDecimal quantidadeMovimento = BigDecimal.ZERO;

        // atualiza registro de movimentacao do produto
        if (item.getFatorConversao() == null || item.getFatorConversao().compareTo(BigDecimal.ZERO) <= 0) {
            item.setFatorConversao(BigDecimal.ONE);
        }

        // Converting multiplies, e.g. 2 × 12 = 24. Dividing gives 24 / 12 = 2.00 at two places,
        // truncated. Conversion takes precedence, and a null flag counts as false.
        if (Boolean.TRUE.equals(item.getProduto().getConverterUnidade())) {
            quantidadeMovimento = item.getQuantidade().multiply(item.getFatorConversao());
        } else if (Boolean.TRUE.equals(item.getProduto().getDividirQuantidadeEntrada())) {
            quantidadeMovimento = item.getQuantidade().divide(item.getFatorConversao(), 2, RoundingMode.DOWN);
        } else {
            quantidadeMovimento = item.getQuantidade();
        }

        // No further rounding follows the multiplication here, e.g. 1.5 × 3.333 stays 4.9995.
        RegistraProdutoMovimentacao.registrar(
                item.getProduto(),
                quantidadeMovimento,
                item.getProduto().getProdutoEstoque().getEstoque(),
                item.getProduto().getProdutoEstoque().getEstoque().subtract(quantidadeMovimento),
                TipoMovimento.SAIDA,
                TipoProdutoMovimentacao.RECEBIMENTO_DE_PRODUTO_CANCELAMENTO,
                item.getRecebimentoProduto().getDescricao()
        );
    }
}
