/*
 * Quartz job that runs one order poll per firing by creating a new ConsultarPedidos and calling
 * consultarAgenda.
 */
package com.galrinia.integracao.lojaintegrada.servico;

import com.galrinia.integracao.lojaintegrada.pedido.ConsultarPedidos;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class ConsultaPedidoLojaIntegradaJob implements Job {

    @Override
    public void execute(JobExecutionContext jec) {

        ConsultarPedidos consultor = new ConsultarPedidos();
        consultor.consultarAgenda();

    }
}
