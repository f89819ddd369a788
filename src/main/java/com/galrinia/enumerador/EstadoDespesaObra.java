/*
 * Work expense payment flag, PAGA or PENDENTE, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoDespesaObra {

    PAGA, PENDENTE;

}
