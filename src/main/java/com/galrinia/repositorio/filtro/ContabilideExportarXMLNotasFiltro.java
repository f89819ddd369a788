/*
 * Holds an id and an EstacaoDeTrabalho reference as a Lombok @Data bean.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.EstacaoDeTrabalho;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContabilideExportarXMLNotasFiltro implements Serializable {

    private Long id;
    private EstacaoDeTrabalho estacaoDeTrabalho;

}
