/*
 * Holds id, a NotaFiscal reference and the Date dataCricao, exposed as getDataCricao().
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.NotaFiscal;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NotaFiscalCartaCorrecaoFiltro implements Serializable {

    private Long id;
    private NotaFiscal notaFiscal;
    private Date dataCricao;

}
