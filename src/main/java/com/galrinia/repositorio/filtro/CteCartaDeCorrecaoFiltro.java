/*
 * Holds an id and a CT-e object as lookup criteria, each exposed through a plain getter and setter
 * and null until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.CteObj;

public class CteCartaDeCorrecaoFiltro {

    private Long id;
    private CteObj cte;

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public CteObj getCte() {
        return cte;
    }
    public void setCte(CteObj cte) {
        this.cte = cte;
    }
}
