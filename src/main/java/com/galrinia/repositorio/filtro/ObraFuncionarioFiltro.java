/*
 * Holds Obra and Funcionario references with an observacao note; Lombok's equals compares all
 * three.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Funcionario;
import com.galrinia.modelo.Obra;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraFuncionarioFiltro implements Serializable {

    private Obra obra;
    private Funcionario funcionario;
    private String observacao;

}
