/*
 * Removes repeated notes from a list, keeping the first occurrence of each in input order;
 * VerificaExistenciaNotaFiscal checks the growing result list to decide what counts as repeated.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalProcessarNotasDuplicadas {

    public static List<NotaFiscal> processar(List<NotaFiscal> notas) {
        List<NotaFiscal> notasAgrupadas = new ArrayList<>();

        VerificaExistenciaNotaFiscal verificador
                = new VerificaExistenciaNotaFiscal(notasAgrupadas);

        notas.stream().forEach((nota) -> {
            if (!verificador.verificar(nota)) {
                notasAgrupadas.add(nota);
            }
        });

        return notasAgrupadas;
    }
}
