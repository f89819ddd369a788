/*
 * Immutable holder implementing IResultadoCalculoIbpt, with Lombok getters over final fields that
 * the constructor sets once.
 */
package com.galrinia.integracao.chronos.calc.resultados.imp;

import com.galrinia.integracao.chronos.calc.resultados.IResultadoCalculoIbpt;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class ResultadoCalculoIbpt implements IResultadoCalculoIbpt {

    private final BigDecimal tributacaoFederal;
    private final BigDecimal tributacaoMunicipal;
    private final BigDecimal tributacaoEstadual;
    private final BigDecimal tributacaoFederalImportados;
    private final BigDecimal baseCalculo;

    /**
     * The arguments come in the order federal, municipal, estadual, imported federal, base, which
     * is not the order of the interface getters, so callers must pass municipal before estadual.
     */
    public ResultadoCalculoIbpt(BigDecimal tributacaoFederal, BigDecimal tributacaoMunicipal, BigDecimal tributacaoEstadual,
                                BigDecimal tributacaoFederalImportados, BigDecimal baseCalculo) {
        this.tributacaoFederal = tributacaoFederal;
        this.tributacaoMunicipal = tributacaoMunicipal;
        this.tributacaoEstadual = tributacaoEstadual;
        this.tributacaoFederalImportados = tributacaoFederalImportados;
        this.baseCalculo = baseCalculo;
    }
}
