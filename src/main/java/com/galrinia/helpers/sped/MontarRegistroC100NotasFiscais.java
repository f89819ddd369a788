/*
 * Fills block C with C100 records for authorised outgoing invoices in the period. It loads them
 * with header and items, collapses duplicates, and writes their participants as 0150 records in
 * block 0. Then each invoice writes its own C100.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.blocoC.BlocoC;

import com.galrinia.helpers.nfe.NotaFiscalProcessarNotasDuplicadas;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public class MontarRegistroC100NotasFiscais {

    public static void montar(Bloco0 bloco0, BlocoC blocoC, Date inicio, Date fim, boolean automatico) {        
        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<NotaFiscal> notasFiltradas = new ArrayList<>();
                
        notasFiltradas = repository.comCabecalhoEItensAltorizadasSaidaSPED(inicio, fim);
                        
        List<NotaFiscal> notas = NotaFiscalProcessarNotasDuplicadas.processar(notasFiltradas);

        // Participants come from the deduplicated list, before any C100 is written.
        MontarRegistro0150Participantes.montar(bloco0, notas);

        notas.stream().forEach(nota -> {
            // Each invoice is read again by id; when that lookup returns null the invoice is
            // skipped without notice.
            Optional<NotaFiscal> nfe = Optional.ofNullable(repository.peloIdComCabecalhoEItens(nota.getId()));

            if (nfe.isPresent()) {
                nfe.get().montarRegistroC100(blocoC, automatico);
            }

        });
        
    }

}
