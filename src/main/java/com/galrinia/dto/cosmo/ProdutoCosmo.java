package com.galrinia.dto.cosmo;

import java.math.BigInteger;

import lombok.Data;

/**
 * A product waiting for its Cosmos lookup: id and codigo of ProdutoRepository's native queries,
 * and whether this run has already taken it.
 */
@Data
public class ProdutoCosmo {

    private BigInteger id;
    private String codigo;
    private Boolean consultado = Boolean.FALSE;
}
