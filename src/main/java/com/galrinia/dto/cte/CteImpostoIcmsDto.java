/*
 * Holds the ICMS CST, calculation base and rate, and hands all three to CteImpostoIcms.criar in a
 * fresh object on each montar call, so the DTO can be reused.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteImpostoIcms;

import java.math.BigDecimal;

public class CteImpostoIcmsDto {

    private BigDecimal valorBc;
    private BigDecimal valorPercentual;
    private String cst;

    public CteImpostoIcmsDto(String cst, BigDecimal valorBc, BigDecimal valorPercentual) {
        this.cst = cst;
        this.valorBc = valorBc;
        this.valorPercentual = valorPercentual;
    }

    public CteImpostoIcms montar(){
        CteImpostoIcms imposto = new CteImpostoIcms();
        imposto.criar(cst, this.valorBc, this.valorPercentual);
        return imposto;
    }
    
}
