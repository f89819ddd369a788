/*
 * Quartz job that asks the repository for quotes using the configured number of waiting days, then
 * calls finalizarOrcamento on each one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.ArrayList;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class VendaFinalizadorDeOrcamento implements Job {

    @Override
    public void execute(JobExecutionContext jec) {
        List<Venda> orcamentos = new ArrayList<>();
        VendaRepository repository = new VendaRepository();
        // The setting is read on every run, so a change takes effect at the next trigger.
        orcamentos = repository.orcamentosDias(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo());
        orcamentos.forEach(orcamento -> {
            orcamento.finalizarOrcamento();
        });
    }
}
