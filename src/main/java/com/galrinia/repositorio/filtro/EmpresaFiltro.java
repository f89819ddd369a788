/*
 * Holds id, cnpj, nomeFantasia and razaoSocial behind Lombok-generated getters and setters.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class EmpresaFiltro implements Serializable {

    private Long id;
    private String cnpj;
    private String nomeFantasia;
    private String razaoSocial;

}
