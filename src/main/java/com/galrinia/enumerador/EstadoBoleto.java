/*
 * Five boleto states, PENDENTE, ACEITO, LIQUIDADO, BAIXADO and RECUSADO, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoBoleto {

    PENDENTE, ACEITO, LIQUIDADO, BAIXADO, RECUSADO
}
