/*
 * Eleven expense categories, GERAL first and OUTROS last, with no attached data.
 */
package com.galrinia.enumerador;

public enum TipoDespesa {
    GERAL, BANCARIA, MANUTENCAO, COMBUSTIVEL, ALIMENTACAO, TERCERIZACAO, APRESENTACAO, BRINDES, MEDICA, ESPORADICA, OUTROS
}
