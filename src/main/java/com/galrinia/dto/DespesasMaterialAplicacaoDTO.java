package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

/**
 * Bills paid in a period per application material: id, nome and total of
 * ContaPagarMaterialAplicacaoRepository.despesasPorData.
 */
@Data
public class DespesasMaterialAplicacaoDTO {

    private BigInteger id;
    private String nome;
    private BigDecimal total = BigDecimal.ZERO;

    /**
     * A material whose bills carry no value comes back with a null sum; it counts as zero.
     */
    public void processar() {
        if (total == null) {
            total = BigDecimal.ZERO;
        }
    }
}
