/*
 * Builds service-invoice data from a sale after asking the operator whether to use only items
 * whose product is a service or every item. The descriptions of the chosen items are joined one
 * per line into the service text. Their processed totals are summed into the value, and the sale's
 * observation is copied. A NegocioException is thrown when no item is chosen.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.venda.NfseVenda2Servico;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Venda2Nfse {


    public static NfseVenda2Servico processar(Venda venda) {
        NfseVenda2Servico nfse2Venda = new NfseVenda2Servico();

        List<VendaProduto> servicos = new ArrayList<>();
        if (MensagemUtil.confirmacao("Gerar NFS-e somente de itens que é serviço ?")) {
            servicos = venda.getVendaProdutoList().stream().filter(v -> v.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).collect(Collectors.toList());
        } else {
            servicos = venda.getVendaProdutoList();
        }


        if (servicos.isEmpty()) {
            throw new NegocioException("Venda somente com produtos.");
        }

        // Starts from an empty string so the first concatenation does not begin with "null".
        if (nfse2Venda.getServico() == null) {
            nfse2Venda.setServico("");
        }
        servicos.forEach(s -> {
            nfse2Venda.setServico(nfse2Venda.getServico() + s.getDescricao() + "\n");
        });


        nfse2Venda.setValor(servicos.stream().map(VendaProduto::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add));

        nfse2Venda.setObservacao(venda.getObservacao());

        return nfse2Venda;
    }
}
