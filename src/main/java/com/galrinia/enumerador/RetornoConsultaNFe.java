/*
 * Three NFe query result kinds, COMPLETA, RESUMO and EVENTO, with no fields.
 */
package com.galrinia.enumerador;

public enum RetornoConsultaNFe {

    COMPLETA, RESUMO, EVENTO

}
