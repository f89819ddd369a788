/*
 * Read-only view of an item's approximate taxes per sphere, with imported goods kept apart, and
 * the base they were taken from.
 */
package com.galrinia.integracao.chronos.calc.resultados;

import java.math.BigDecimal;

/**
 * The approximate taxes (IBPT) of one item.
 */
public interface IResultadoCalculoIbpt {

    BigDecimal getTributacaoFederal();

    BigDecimal getTributacaoFederalImportados();

    BigDecimal getTributacaoEstadual();

    BigDecimal getTributacaoMunicipal();

    BigDecimal getBaseCalculo();
}
