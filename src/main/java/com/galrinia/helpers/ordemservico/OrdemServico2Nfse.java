/*
 * Maps a service order into a NfseVenda2Servico, copying only the description as the service text,
 * the total as the value, and the observation. Every other field is left at its default.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.dto.venda.NfseVenda2Servico;
import com.galrinia.modelo.OrdemServico;

public class OrdemServico2Nfse {

    public static NfseVenda2Servico processar(OrdemServico registro){
        NfseVenda2Servico nfse2Venda = new NfseVenda2Servico();
        nfse2Venda.setServico(registro.getDescricao());
        nfse2Venda.setValor(registro.getTotal());
        nfse2Venda.setObservacao(registro.getObservacao());
        return nfse2Venda;
    }
}
