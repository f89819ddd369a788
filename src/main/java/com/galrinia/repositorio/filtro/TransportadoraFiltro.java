/*
 * Holds three strings (cnpj, razaoSocial and nomeFantasia) with Lombok-generated accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransportadoraFiltro implements Serializable {

    private String cnpj;
    private String razaoSocial;
    private String nomeFantasia;

}
