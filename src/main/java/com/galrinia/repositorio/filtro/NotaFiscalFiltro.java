/*
 * Holds EStatusNotaFiscal and TipoNotaFiscal values, LocalDate bounds and a creation date, plus
 * cfop and naturezaOperacao text.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class NotaFiscalFiltro implements Serializable {

    private EStatusNotaFiscal statusNotaFiscal;
    private TipoNotaFiscal tipoNotaFiscal;
    /**
     * Immutable LocalDate, so the getters expose no changeable state.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String cfop;
    private String naturezaOperacao;
    private LocalDate dataCriacao;

}
