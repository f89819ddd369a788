/*
 * Deletes the given audit items that already have an id, skipping null entries and items with no
 * id. It then shows one success dialog, even when the list is empty or nothing was deleted.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.repositorio.ProdutoAuditoriaItemRepository;
import com.galrinia.util.MensagemUtil;

import java.util.List;
import java.util.Optional;

import javax.swing.JOptionPane;

public class ProdutoAuditoriaRemoverItem {

    private static final ProdutoAuditoriaItemRepository repository = new ProdutoAuditoriaItemRepository();
    public static void remover(List<ProdutoAuditoriaItem> itens){

        itens.stream().filter(itemFiltrado -> itemFiltrado != null).forEach(item -> {
            Optional<Long> idItem = Optional.ofNullable(item.getId());
            // Items whose id is null are skipped instead of being passed to excluir.
            if(idItem.isPresent()){
                repository.excluir(item);
            }
        });

        MensagemUtil.mensagemGrande("<html><h1>Item(s) removido(s) com sucesso!</h1></html>", "Remoção de item da auditoria", JOptionPane.INFORMATION_MESSAGE);

    }


}
