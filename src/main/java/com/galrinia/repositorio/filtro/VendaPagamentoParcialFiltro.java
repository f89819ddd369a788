/*
 * Holds the references and texts of VendaPagamentoFiltro without its dates and enums: a Caixa,
 * estacaoTrabalho, a TipoPagamento, descricao, a Venda and a BigDecimal valor.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class VendaPagamentoParcialFiltro implements Serializable {

    private Caixa caixa;
    private String estacaoTrabalho;
    private TipoPagamento idpagamento;
    private String descricao;
    private Venda idvenda;
    private BigDecimal valor;

}
