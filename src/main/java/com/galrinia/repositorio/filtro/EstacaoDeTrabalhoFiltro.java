/*
 * Holds nome and identificador text plus an EstadoEstacaoDeTrabalho enum value, all with Lombok
 * accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoEstacaoDeTrabalho;

import java.io.Serializable;

import lombok.Data;

@Data
public class EstacaoDeTrabalhoFiltro implements Serializable {

    private String nome;
    private String identificador;
    private EstadoEstacaoDeTrabalho estado;

}
