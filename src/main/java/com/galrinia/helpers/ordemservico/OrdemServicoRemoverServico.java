/*
 * Deletes service-order items from the database through OrdemServicoItemRepository. The list form
 * skips null entries and removes each other item in turn. An item is deleted only if it has an id
 * and the repository still finds it by that id. Errors are logged and do not stop the remaining
 * items.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.repositorio.OrdemServicoItemRepository;

import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

public class OrdemServicoRemoverServico {

    private static Logger logger = Logger.getLogger(OrdemServicoRemoverServico.class);
    private static OrdemServicoItemRepository repository = new OrdemServicoItemRepository();

    public static void remover(List<OrdemServicoItem> itens){

        itens.stream().filter(itemFiltrado -> itemFiltrado != null)
                      .forEach(
                              item ->  remover(item)
                       );

    }

    public static void remover(OrdemServicoItem item){

        // Items with no id are skipped, since there is no stored row to look up.
        Optional<Long> idItem = Optional.ofNullable(item.getId());
        if (idItem.isPresent()){

            try{

                // The item is read again by id and that stored copy is deleted; an id the
                // repository no longer finds is skipped without a log line.
                Optional<OrdemServicoItem> itemRemover = Optional.ofNullable( repository.peloId(item.getId()) );
                if (itemRemover.isPresent()){
                    repository.excluir(itemRemover.get());
                    logger.info("Item removido da O.S "+ item.getOrdemServico().getId());
                }

            }catch (Exception e){
                // Only the message is logged and the exception is not rethrown, so the caller
                // cannot tell a failed delete from a success.
                logger.error(e.getMessage());
            }

        }

    }

}
