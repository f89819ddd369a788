package com.galrinia.dto.financeiro.dre;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Amount paid in a period per cost object type (tipo, total of DRERepository.buscarDespesas).
 */
@Data
public class ObjetoCustoDREDTO {

    private String tipo;
    private BigDecimal total = BigDecimal.ZERO;
}
