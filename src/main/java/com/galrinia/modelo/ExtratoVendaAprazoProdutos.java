package com.galrinia.modelo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A client with the products of its sales on credit, for the statement report.
 */
@Getter
@Setter
public class ExtratoVendaAprazoProdutos {

    private Cliente cliente;

    private List<VendaProduto> produtos = null;

    public ExtratoVendaAprazoProdutos(Cliente cliente, List<VendaProduto> produtos) {
        this.cliente = cliente;
        this.produtos = produtos;
    }
}
