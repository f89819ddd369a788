/*
 * Carries an id and a nome with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class BoletoPonteiroFiltro implements Serializable {

    private Long id;
    private String nome;

}
