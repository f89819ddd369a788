/*
 * Wraps one EstacaoDeTrabalho reference; Lombok's equals and hashCode delegate to that object.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.EstacaoDeTrabalho;

import java.io.Serializable;

import lombok.Data;

@Data
public class EstacaoDeTrabalhoConfiguracaoNFCeFiltro implements Serializable {

    private EstacaoDeTrabalho estacaoDeTrabalho;

}
