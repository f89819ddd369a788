package com.galrinia.integracao.cosmos.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * The products of one NCM; erro is set locally when the API sent nothing back.
 */
@Getter
@Setter
public class RetornoCosmosNcm {

    private List<RetornoCosmosEan> products;
    private transient String erro;
}
