package com.galrinia.modelo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A client with its sales and receivables, for the client history report.
 */
@Getter
@Setter
public class VendaHistoricoCliente {

    private Cliente cliente;

    private List<Venda> vendas = null;

    private List<ContaReceber> contas = null;

    public VendaHistoricoCliente(Cliente cliente, List<Venda> vendas, List<ContaReceber> contas) {
        this.cliente = cliente;
        this.vendas = vendas;
        this.contas = contas;
    }
}
