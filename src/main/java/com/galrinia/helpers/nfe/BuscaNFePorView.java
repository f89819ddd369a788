/*
 * Loads the full NotaFiscal for a ViewNotaFiscalRegistrada row by the row's id, using a repository
 * shared by all calls.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.ViewNotaFiscalRegistrada;
import com.galrinia.repositorio.NotaFiscalRepository;

public class BuscaNFePorView {

    private static NotaFiscalRepository repository = new NotaFiscalRepository();

    public static NotaFiscal get(ViewNotaFiscalRegistrada objeto) {
        NotaFiscal nota = null;
        nota = repository.peloId(objeto.getId());
        return nota;
    }
}
