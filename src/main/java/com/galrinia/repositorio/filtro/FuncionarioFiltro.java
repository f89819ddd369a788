/*
 * Holds cpf and nomeFantasia text plus a Usuario reference, with Lombok accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Usuario;

import java.io.Serializable;

import lombok.Data;

@Data
public class FuncionarioFiltro implements Serializable {

    private String cpf;
    private Usuario usuario;
    private String nomeFantasia;

}
