/*
 * Quartz job that finalizes quotes. It asks the repository for quotes matching the configured
 * number of waiting days and calls finalizarOrcamento on each one.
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

        // The day count is read from the global company configuration on every run, so a changed
        // setting applies at the next execution.
        orcamentos = repository.orcamentosDias(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo());

        // An empty list means nothing happens on this run.
        orcamentos.forEach(Venda::finalizarOrcamento);

    }

}
