package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Funcionario;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraFuncionarioFiltro implements Serializable {

    private String obra;
    private Funcionario funcionario;
    private String observacao;

}
