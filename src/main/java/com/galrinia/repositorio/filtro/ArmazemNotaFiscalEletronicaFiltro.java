package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.NotaFiscal;

import java.io.Serializable;

/**
 * Classe modelo para classe de filtro de retorno de consulta Nota Fiscal
 * Armazém
 */
public class ArmazemNotaFiscalEletronicaFiltro implements Serializable {

    /**
     * The filter carries a whole NotaFiscal rather than separate fields, and it starts null.
     */
    private NotaFiscal notaFiscal;

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

}
