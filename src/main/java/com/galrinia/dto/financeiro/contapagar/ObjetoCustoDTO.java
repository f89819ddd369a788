package com.galrinia.dto.financeiro.contapagar;

import java.math.BigInteger;

import lombok.Data;

/**
 * A cost object (id, nome) that accounts payable are grouped by.
 */
@Data
public class ObjetoCustoDTO {

    private BigInteger id;
    private String nome;
}
