/*
 * Holds id, codigo and nome, each exposed through Lombok-generated accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class BancoFiltro implements Serializable {

    private Long id;
    private String codigo;
    private String nome;

}
