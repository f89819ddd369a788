/*
 * Looks up the stored XML record for an invoice through a static repository shared by all calls.
 * The result comes straight from porNota, with no further handling.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;

public class BuscarArmazemNFe {

    private static ArmazemNotaFiscalEletronicaRepository
        repository =
        new ArmazemNotaFiscalEletronicaRepository();

    public static ArmazemNotaFiscaleletronica buscar(NotaFiscal notaFiscal) {
        return repository.porNota(notaFiscal);
    }
}
