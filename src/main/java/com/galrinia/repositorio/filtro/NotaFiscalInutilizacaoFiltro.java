/*
 * Holds id, justificatica, and numeroInicio and numeroFinal as text that this class never parses.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotaFiscalInutilizacaoFiltro implements Serializable {

    private Long id;
    private String justificatica;
    private String numeroInicio;
    private String numeroFinal;

}
