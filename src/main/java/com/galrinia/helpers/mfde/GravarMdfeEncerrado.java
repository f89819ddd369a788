/*
 * Persists an MDF-e through one repository shared by all calls, optionally after attaching a
 * closing event populated from the processed-event response.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TProcEvento;

import com.galrinia.modelo.MdfeEventoEncerramento;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.MdfeRepository;

public class GravarMdfeEncerrado {
    private static MdfeRepository repository = new MdfeRepository();

    public static void gravar(MdfeObj mdfe) {
        repository.salvar(mdfe);
    }

    /**
     * Builds a new closing event, replacing any previous one on the MDF-e.
     */
    static void gravar(MdfeObj mdfe, TProcEvento retorno) {
        MdfeEventoEncerramento eventoEncerramento = new MdfeEventoEncerramento();
        eventoEncerramento.popular(retorno);

        mdfe.setEventoEncerramento(eventoEncerramento);
        repository.salvar(mdfe);
    }

    /**
     * Refills a caller-supplied event instead of creating one, so an event object the caller
     * already holds is updated and reattached.
     */
    static void gravar(MdfeObj mdfe, MdfeEventoEncerramento eventoEncerramento, TProcEvento retorno) {
        eventoEncerramento.popular(retorno);

        mdfe.setEventoEncerramento(eventoEncerramento);
        repository.salvar(mdfe);
    }

}
