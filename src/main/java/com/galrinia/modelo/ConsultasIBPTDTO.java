/*
 * Wraps a list of ConsultaIBPTDTO records; toString labels it Software and prints each record
 * through its own toString.
 */
package com.galrinia.modelo;

import java.util.List;

public class ConsultasIBPTDTO {

    /**
     * Stays null until setRegistros is called.
     */
    private List<ConsultaIBPTDTO> registros;

    public List<ConsultaIBPTDTO> getRegistros() {
        return registros;
    }

    public void setRegistros(List<ConsultaIBPTDTO> registros) {
        this.registros = registros;
    }

    @Override
    public String toString() {
        return "Software [registros=" + registros + "]";
    }

}
