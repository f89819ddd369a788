package com.galrinia.dto.relatorio;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

/**
 * Product picked for a report: id, descricao, valor and codigo of ProdutoRepository's native query.
 */
@Data
public class ProdutoPesquisaRelatorioDTO {

    private BigInteger id;
    private String descricao;
    private BigDecimal valor;
    private String codigo;
}
