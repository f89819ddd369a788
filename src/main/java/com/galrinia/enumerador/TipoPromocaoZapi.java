/*
 * Four promotion tiers in ascending ordinal order, BRONZE at 0 to DIAMANTE at 3.
 */
package com.galrinia.enumerador;

public enum TipoPromocaoZapi {
    BRONZE, PRATA, OURO, DIAMANTE
}
