/*
 * Persists an MDF-e through one repository shared by all calls. The two-argument form first builds
 * a cancellation event from the processed-event response.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TProcEvento;

import com.galrinia.modelo.MdfeEventoCancelamento;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.MdfeRepository;

public class GravarMdfeCancelado {
    private static MdfeRepository repository = new MdfeRepository();

    public static void gravar(MdfeObj mdfe) {
        repository.salvar(mdfe);
    }

    /**
     * Package-private: the event is populated from retorno and replaces the MDF-e's cancellation
     * event before the save.
     */
    static void gravar(MdfeObj mdfe, TProcEvento retorno) {
        MdfeEventoCancelamento eventoCancelamento = new MdfeEventoCancelamento();
        eventoCancelamento.popular(retorno);

        mdfe.setEventoCancelamento(eventoCancelamento);
        repository.salvar(mdfe);
    }
}
