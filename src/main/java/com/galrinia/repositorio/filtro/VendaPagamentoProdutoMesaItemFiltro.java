/*
 * Pairs a VendaPagamento with a Venda, both nullable, and @Data's equals compares them through
 * their own equals.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

import java.io.Serializable;

import lombok.Data;

@Data
public class VendaPagamentoProdutoMesaItemFiltro implements Serializable {

    private VendaPagamento vendaPagamento;
    private Venda venda;

}
