package com.galrinia.dto.venda;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Service data taken from a sale or a service order to fill a new NFS-e.
 */
@Data
public class NfseVenda2Servico {

    private String servico;
    private BigDecimal valor;
    private String observacao;
}
