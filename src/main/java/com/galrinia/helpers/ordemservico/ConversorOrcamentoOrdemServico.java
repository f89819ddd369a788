/*
 * Copies a sale's contents into an existing service order. Each sale product becomes an order item
 * appended through adicionarServico, then the observation, attendant and, when present, client are
 * copied. Discounts and surcharges are recalculated last, so they cover the newly added items.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.modelo.ClienteOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Venda;

public class ConversorOrcamentoOrdemServico {
    public static void converter(OrdemServico ordemServicoOperacao, Venda venda) {

        venda.getVendaProdutoList().stream().forEach(item -> {
            OrdemServicoItem itemAdd = item.converterEmItemOrdemServico();
            ordemServicoOperacao.adicionarServico(itemAdd);
        });

        ordemServicoOperacao.setObservacao(venda.getObservacao());
        ordemServicoOperacao.setAtendente(venda.getUsuario());

        // With no client on the sale, the order keeps whatever client it already had.
        if (venda.getCliente() != null) {
            ClienteOrdemServico cliente = new ClienteOrdemServico();
            cliente.converter(venda.getCliente());
            ordemServicoOperacao.setCliente(cliente);
        }
        ordemServicoOperacao.calcularDescontoServicos();
        ordemServicoOperacao.calcularAcrescimosServicos();
    }
}
