/*
 * Adds a product to a product receipt using the values entered on the receipt form, then
 * recalculates the receipt total and writes it to the form's total label. A null product adds
 * nothing and only shows a message.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Optional;

public class RecebimentoProdutoSetarItem {

    public static void setar(RecebimentoProduto recebimento,
            Produto produto,
            BigDecimal quantidade,
            BigDecimal fator,
            BigDecimal precoCusto,
            BigDecimal precoVenda,
            BigDecimal precoVendaCredito,
            BigDecimal precoVendaDesconto,
            EUnidadeMedida unidade) {

        // A receipt with no items yet is marked PENDENTE before its first item goes in. Receipts
        // that already have items keep their current state.
        if (recebimento.getItens().size() < 1) {
            recebimento.setEstadoRecebimento(EEstadoRecebimentoProduto.PENDENTE);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        if (produtoValidado.isPresent()) {
            // Only the product's code is passed on, together with the quantity, factor, the four
            // prices, the receipt and the unit.
            RecebimentoProdutoAdicionarItem.adicionar(
                    produtoValidado.get().getCodigo(),
                    quantidade, fator,
                    precoCusto,
                    precoVenda,
                    precoVendaCredito,
                    precoVendaDesconto,
                    recebimento,
                    unidade);
            recebimento.calcularValorTotal();
            // The total must be recalculated first so the label is current. The decimal point is
            // swapped for a comma, so 123.45 shows as "R$ 123,45".
            FormRecebimentoProdutoItens.txtTotalDaNota.setText("R$ " + recebimento.getValorTotal().toString().replace(".", ","));
        } else {
            MensagemUtil.mensagemGrande("Não setado");
        }
    }

}
