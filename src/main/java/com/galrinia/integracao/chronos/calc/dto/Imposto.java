/*
 * Result object that TributaNFe fills. The Icms, Ipi and two PisCofins groups are created with the
 * object, so TributaNFe can call their setters without null checks. Because every amount starts at
 * zero, TributaNFe can add ipi.getValorIpi() into the ICMS and ST bases even when no IPI was
 * computed.
 */
package com.galrinia.integracao.chronos.calc.dto;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * The taxes of one item as TributaNFe works them out. Every amount has two decimal places; a tax
 * that does not apply stays at zero.
 */
@Getter
@Setter
public class Imposto {

    private Icms icms = new Icms();
    private Ipi ipi = new Ipi();
    private PisCofins pis = new PisCofins();
    /**
     * pis and cofins are separate instances that get the same base but their own amounts.
     */
    private PisCofins cofins = new PisCofins();

    /** Approximate taxes of the item (IBPT rates), for the consumer's information. */
    private BigDecimal tributacaoFederal = BigDecimal.ZERO;
    private BigDecimal tributacaoFederalImp = BigDecimal.ZERO;
    private BigDecimal tributacaoEstadual = BigDecimal.ZERO;
    private BigDecimal tributacaoMunicipal = BigDecimal.ZERO;
    /**
     * Sum of federal, state and municipal only; tributacaoFederalImp is left out. Example: 1.50 +
     * 2.00 + 0.30 gives 3.80.
     */
    private BigDecimal valorTotalTributos = BigDecimal.ZERO;

    @Getter
    @Setter
    public static class Icms {

        /**
         * Base after percentualReducao, e.g. a base of 100.00 with a 20 reduction gives 80.00.
         */
        private BigDecimal valorBcIcms = BigDecimal.ZERO;
        private BigDecimal percentualIcms = BigDecimal.ZERO;
        private BigDecimal percentualReducao = BigDecimal.ZERO;
        /**
         * Under CST 51 this is the operation ICMS less the deferred part, e.g. 18.00 with a 40
         * deferral leaves 10.80 (7.20 deferred).
         */
        private BigDecimal valorIcms = BigDecimal.ZERO;
        private BigDecimal fcp = BigDecimal.ZERO;
        private BigDecimal valorBaseCalcST = BigDecimal.ZERO;
        private BigDecimal percentualIcmsST = BigDecimal.ZERO;
        private BigDecimal percentualMva = BigDecimal.ZERO;
        /**
         * valorIcmsST and fcpSt are set no lower than zero.
         */
        private BigDecimal valorIcmsST = BigDecimal.ZERO;
        private BigDecimal fcpSt = BigDecimal.ZERO;
        private BigDecimal percentualCredito = BigDecimal.ZERO;
        /**
         * The credit is computed on the ICMS base before the reduction.
         */
        private BigDecimal valorCredito = BigDecimal.ZERO;
        private BigDecimal valorIcmsOperacao = BigDecimal.ZERO;
        private BigDecimal percentualDiferimento = BigDecimal.ZERO;
        private BigDecimal valorIcmsDeferido = BigDecimal.ZERO;
        private BigDecimal valorBcDifal = BigDecimal.ZERO;
        /**
         * Destination share: the DIFAL base times (internal rate − interstate rate), e.g. 100.00 ×
         * (18 − 12) = 6.00. valorIcmsOrigem is set to 0.00.
         */
        private BigDecimal valorIcmsDestino = BigDecimal.ZERO;
        private BigDecimal valorIcmsOrigem = BigDecimal.ZERO;
        private BigDecimal valorIcmsMonofsico = BigDecimal.ZERO;
    }

    @Getter
    @Setter
    public static class Ipi {

        /**
         * Zero when the item's flag for zeroing the base applies and its IPI rate is zero.
         */
        private BigDecimal valorBcIpi = BigDecimal.ZERO;
        private BigDecimal valorIpi = BigDecimal.ZERO;
    }

    @Getter
    @Setter
    public static class PisCofins {

        /**
         * Has the ICMS removed when the company configures it, and is never below zero.
         */
        private BigDecimal baseCalculo = BigDecimal.ZERO;
        private BigDecimal valor = BigDecimal.ZERO;
    }
}
