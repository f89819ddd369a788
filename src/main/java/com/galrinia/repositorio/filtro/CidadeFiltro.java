/*
 * Pairs a nome with an Estado entity reference, using Lombok-generated accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Estado;

import java.io.Serializable;

import lombok.Data;

@Data
public class CidadeFiltro implements Serializable {

    private String nome;
    private Estado estado;

}
