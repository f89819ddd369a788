/*
 * Deletes a stored sale. The sale is looked up again by its id through one static VendaRepository
 * shared by all calls, then excluded, and the removal is logged. Any exception is logged by its
 * message only and not rethrown, so callers cannot tell a failure from success.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.Optional;

import org.apache.log4j.Logger;

public class OrcamentoRemover {

    private static Logger logger = Logger.getLogger(OrcamentoRemover.class);
    private static VendaRepository repository = new VendaRepository();

    public static void remover(Venda venda) {

        // A sale without an id, one that was never saved, is left alone.
        Optional<Long> idItem = Optional.ofNullable(venda.getId());

        if (idItem.isPresent()) {
            try {
                Optional<Venda> vendaRemover = Optional.ofNullable(repository.peloId(venda.getId()));
                // When no record exists for the id, nothing is deleted or logged.
                if (vendaRemover.isPresent()) {
                    repository.excluir(vendaRemover.get());
                    logger.info("Venda removida " + venda.getId());
                }
            } catch(Exception e) {
                logger.error(e.getMessage());
            }
        }

    }

}
