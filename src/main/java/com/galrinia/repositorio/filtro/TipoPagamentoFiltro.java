/*
 * Holds a FormaPagamento reference and a nome string, with Lombok accessors, equals and hashCode.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.FormaPagamento;

import java.io.Serializable;

import lombok.Data;

@Data
public class TipoPagamentoFiltro implements Serializable {

    private FormaPagamento formaPagamento;
    private String nome;

}
