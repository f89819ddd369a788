package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraContratoFiltro implements Serializable {

    private String obra;
    private String descricao;

}
