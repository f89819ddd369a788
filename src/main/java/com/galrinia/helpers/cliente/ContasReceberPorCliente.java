/*
 * Fetches receivables for one client, fixed at construction, in two forms: a short list capped at
 * ten records and the list of pending or overdue accounts. Both lists pass through
 * ContaReceberVerificaVencimentos.verificar, and its result replaces the queried list before
 * return.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;

import java.util.List;

public class ContasReceberPorCliente {

    private final Cliente cliente;

    public ContasReceberPorCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public List<ContaReceber> buscar() {
        ContaReceberRepository repository = new ContaReceberRepository();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setCliente(cliente);
        // The cap of ten applies only to this method; buscarPendentes sets no limit.
        filtro.setLimiteRegistros(10);
        List<ContaReceber> contas = repository.filtradosSemVendaOrdenadoPorEstado(filtro);
        contas = ContaReceberVerificaVencimentos.verificar(contas);
        return contas;
    }

    public List<ContaReceber> buscarPendentes() {
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        // The two state slots restrict the query to PENDENTE and VENCIDA accounts of this client.
        filtro.setEstadoConta1(EEstadoConta.PENDENTE);
        filtro.setEstadoConta2(EEstadoConta.VENCIDA);
        filtro.setCliente(cliente);
        ContaReceberRepository repository = new ContaReceberRepository();
        List<ContaReceber> contas = repository.filtradosDecrescente(filtro);
        // What is returned is the list verificar hands back, which may differ from the raw query
        // result.
        contas = ContaReceberVerificaVencimentos.verificar(contas);
        return contas;
    }
}
