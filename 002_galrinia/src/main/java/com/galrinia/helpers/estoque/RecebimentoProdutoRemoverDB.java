package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoItemRepository;

public class RecebimentoProdutoRemoverDB {

    //classe de acesso ao BANCO DE DADOS
    private static final RecebimentoProdutoItemRepository recebimentoProdutoItemRepository = new RecebimentoProdutoItemRepository();

    /**
     * An item without an id exists only in memory, so only items that were saved are deleted.
     * Taking the item out of the list is left to the caller.
     */
    public static void remover(RecebimentoProdutoItem item) {
        //verifica se tem codigo
        if (item.getId() != null) {
            //se existe codigo quer dizer que esta salvo no banco de dados entao exclui ele do banco tb
            recebimentoProdutoItemRepository.excluir(item);
        }

    }
}
