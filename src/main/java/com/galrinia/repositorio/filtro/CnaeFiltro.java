/*
 * Holds descricao and codigo text, with accessors and equality supplied by Lombok.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class CnaeFiltro implements Serializable {

    private String descricao;
    private String codigo;

}
