/*
 * Holds id, cpf and nome with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContabilistaFiltro implements Serializable {

    private Long id;
    private String cpf;
    private String nome;

}
