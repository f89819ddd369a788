/*
 * Pairs a nome with a boxed ativo flag that can be null.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class CarteiraFiltro implements Serializable {

    private String nome;
    private Boolean ativo;

}
