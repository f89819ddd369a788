/*
 * Holds descricao, an ETipoMovimentoCarteira, a start and an end Date, a Carteira and a limite,
 * via Lombok.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.modelo.Carteira;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class MovimentoCarteiraFiltro implements Serializable {

    private String descricao;
    private ETipoMovimentoCarteira tipoMovimento;
    private Date dataInicio;
    private Date dataFinal;
    private Carteira carteira;
    /**
     * Primitive, so an unset limite reads 0.
     */
    private int limite;

}
