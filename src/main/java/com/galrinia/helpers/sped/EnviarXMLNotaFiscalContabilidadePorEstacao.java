/*
 * Background task that starts the accountant XML send for this workstation. When the station's
 * flag is on, it looks up an export record for the machine name and current month, and runs
 * EnviarXMLNotaFiscalContabilidade only if none is found.
 */
package com.galrinia.helpers.sped;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContabilidadeExportarXMLNotas;
import com.galrinia.repositorio.ContabilidadeExportarXmlNotasRepository;
import com.galrinia.util.DadosEstacao;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.Optional;

import javax.swing.SwingWorker;

public class EnviarXMLNotaFiscalContabilidadePorEstacao extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() throws Exception {

        if (FormPrincipal.ESTACAO_DE_TRABALHO.getEnviarXmlNotas()) {
            ContabilidadeExportarXmlNotasRepository repository = new ContabilidadeExportarXmlNotasRepository();

            // The key is the current year and month as six digits, year first.
            String data = DateUtils.format(new Date(), "yyyyMM");
            // A null result from the repository is wrapped as empty and so counts as not found.
            Optional<ContabilidadeExportarXMLNotas> objeto = Optional.ofNullable(repository.porEstacaoDeTrabalhoAndData(DadosEstacao.NOME_MAQUINA, data));

            if(!objeto.isPresent()){
                EnviarXMLNotaFiscalContabilidade enviadorXML = new EnviarXMLNotaFiscalContabilidade();
                enviadorXML.run();
            }

        }

        return null;
    }
}
