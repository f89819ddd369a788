/*
 * Contract for computing tax on a value, inside or outside UF.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

public interface Imposto {

    BigDecimal calcularImpostoDentroUF(BigDecimal valor);
    BigDecimal calcularImpostoForaUF (BigDecimal valor);

}
