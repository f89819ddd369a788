package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoItemRepository;

import java.util.List;
import java.util.Optional;

/**
 * Deletes saved items from the database, skipping null entries and items without an id. The list
 * passed in is left unchanged.
 */
public class RecebimentoRemoverProduto {
    
    //responsavel pelo o acesso ao banco de dados
    private static final RecebimentoProdutoItemRepository repository = new RecebimentoProdutoItemRepository();
        
    //remove um item da lista de recebimento
    public static void remover(List<RecebimentoProdutoItem> itens) {
        
        //remover registro
        itens.stream()
                .filter(itemFiltrado -> itemFiltrado != null)
                .forEach(item -> {

                    //validar id antes de remover
                    Optional<Long> idproduto = Optional.ofNullable(item.getId());

                    if (idproduto.isPresent()) {
                        //remover registro
                        repository.excluir(item);
                    }
                });
    }
    
}
