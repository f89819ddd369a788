/*
 * Holds a persistence unit name in a public, non-static field, so reading it needs an instance.
 */
package com.galrinia.util;

public class UnidadePersistencia {
    
    public String NOME_UNIDADE_PERSISTENCIA = "SoftbarPU";
    
}
