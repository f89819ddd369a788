/*
 * Holds nomeFantasia, cnpj and razaoSocial strings with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class FornecedorFiltro implements Serializable {

    private String nomeFantasia;
    private String cnpj;
    private String razaoSocial;

}
