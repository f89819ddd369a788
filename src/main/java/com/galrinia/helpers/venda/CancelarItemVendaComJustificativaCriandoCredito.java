/*
 * Cancels selected items of a sale and turns their value into customer credit. cancelar sums the
 * items' values, cancels and saves each item, and adjusts stock for those items. It then credits
 * the sum to the sale's customer and shows a success message. It returns true only when a sale was
 * given; a null sale leaves the items untouched.
 */
package com.galrinia.helpers.venda;

import com.galrinia.helpers.cliente.CriadorCreditoClienteByVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

/**
 * Cancela itens de uma venda e gera crédito no cliente
 */
public class CancelarItemVendaComJustificativaCriandoCredito {
    public boolean cancelar(Venda venda, String justificativa, List<VendaProduto> produtosCancelados) {

        boolean retorno = Boolean.FALSE;

        VendaProdutoRepository repository = new VendaProdutoRepository();

        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {

            // The total is summed before the items are cancelled. An empty list yields zero, and
            // items worth 10.00 and 5.50 give a credit of 15.50.
            BigDecimal valorTotalItens = produtosCancelados.stream()
                    .map(item -> item.getValorTotalAcrescimosDesconto())
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            produtosCancelados.stream().forEach(item -> {

                item.cancelar();

                repository.salvar(item);

            });

            // Stock is adjusted with the item-level variant, so only the items passed in are
            // returned, not the whole sale.
            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoqueItemCancelado(produtosCancelados);

            // GERANDO CREDITO DE VALOR PARA O CLIENTE
            CriadorCreditoClienteByVenda criadorCreditoClienteByVenda = new CriadorCreditoClienteByVenda();
            criadorCreditoClienteByVenda.criarCredito(venda, valorTotalItens);

            retorno = Boolean.TRUE;
            MensagemUtil.mensagemGrande("Itens da venda cancelada com sucesso!");

        }
        return retorno;
    }
}
