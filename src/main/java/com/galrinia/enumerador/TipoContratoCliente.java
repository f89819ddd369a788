/*
 * Six contract periods, DIARIO at ordinal 0 through ANUAL at 5.
 */
package com.galrinia.enumerador;

public enum TipoContratoCliente {

    DIARIO, SEMANAL, MENSAL, TRIMESTRAL, SEMESTRAL, ANUAL;
}
