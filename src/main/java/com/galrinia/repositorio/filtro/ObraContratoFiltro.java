/*
 * Pairs an Obra reference with descricao text through Lombok accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Obra;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraContratoFiltro implements Serializable {

    private Obra obra;
    private String descricao;

}
