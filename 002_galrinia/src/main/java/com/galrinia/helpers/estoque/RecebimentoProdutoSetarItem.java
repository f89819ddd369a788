/*
 * Checks that a product was chosen for a receipt, hands it to the manual add path and then
 * recalculates the receipt total. An empty receipt is first marked pending, so adding its first
 * item also sets the state; a null product only shows a message.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Optional;

public class RecebimentoProdutoSetarItem {

    public static void setar(RecebimentoProduto recebimento, Produto produto, BigDecimal quantidade, BigDecimal fator, BigDecimal precoCusto, BigDecimal precoVenda, BigDecimal precoVendaCredito, BigDecimal precoVendaDesconto, EUnidadeMedida unidade) {

        if (recebimento.getItens().size() < 1) {
            recebimento.setEstadoRecebimento(EEstadoRecebimentoProduto.PENDENTE);
        }

        //verifica se o produto é diferente de nulo
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        if (produtoValidado.isPresent()) {
            // The product is found again by its code inside adicionar rather than used as passed.
            RecebimentoProdutoAdicionarItem.adicionar(produtoValidado.get().getCodigo(), quantidade, fator, precoCusto, precoVenda, precoVendaCredito, precoVendaDesconto, recebimento, unidade);
            recebimento.calcularValorTotal();
        } else {
            MensagemUtil.mensagemGrande("Não setado");
        }
    }

}
