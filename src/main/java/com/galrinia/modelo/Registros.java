/*
 * Wraps a list of RegistroSistemaDTO records behind plain accessors that pass the same list
 * reference through, so callers share it.
 */
package com.galrinia.modelo;

import java.util.List;

public class Registros {
    
    private List<RegistroSistemaDTO> registros;

    public List<RegistroSistemaDTO> getRegistros() {
        return registros;
    }

    public void setRegistros(List<RegistroSistemaDTO> registros) {
        this.registros = registros;
    }

    @Override
    public String toString() {
        // Prints each record through RegistroSistemaDTO's generated toString.
        return "Software [registros=" + registros + "]";
    }


   
}
