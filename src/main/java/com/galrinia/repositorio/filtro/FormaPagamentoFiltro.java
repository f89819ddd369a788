/*
 * Pairs an EFormaPagamento value in formaNFe with a nome string, via Lombok.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EFormaPagamento;

import java.io.Serializable;

import lombok.Data;

@Data
public class FormaPagamentoFiltro implements Serializable {

    private EFormaPagamento formaNFe;
    private String nome;

}
