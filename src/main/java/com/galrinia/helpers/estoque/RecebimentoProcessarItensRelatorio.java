/*
 * Collapses receipt items so that one item per product code is returned. A single list is shared
 * with VerificaExistenciaItemRecebimentoListaItens, so the checker sees each item as soon as it is
 * kept. When the checker reports an item as already present, the kept item with the same code is
 * added to that item's receipt instead of being kept again.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoProcessarItensRelatorio {

    public static List<RecebimentoProdutoItem> processar(List<RecebimentoProdutoItem> recebimentos){

        List<RecebimentoProdutoItem> produtosFiltro = new ArrayList<>();
        // The checker holds the same list object that grows in the loop below.
        final VerificaExistenciaItemRecebimentoListaItens verificador = new VerificaExistenciaItemRecebimentoListaItens(produtosFiltro);

        recebimentos.stream().forEach(
                recebimento ->{
                    if(verificador.verificar(recebimento)){
                        for(RecebimentoProdutoItem p : produtosFiltro){
                            // Only the first kept item with an equal code is added, because of the
                            // break.
                            if(p.getProduto().getCodigo().equals(recebimento.getProduto().getCodigo())){
                                recebimento.getRecebimentoProduto().adicionarItem(p);
                                break;
                            }
                        }
                    }else{
                        produtosFiltro.add(recebimento);
                    }
                }
        );
        return produtosFiltro;
    }
}
