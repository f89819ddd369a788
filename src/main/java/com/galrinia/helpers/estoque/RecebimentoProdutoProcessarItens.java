package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoProdutoProcessarItens {

    /**
     * Keeps the first item for each product code, in the original order. Later items with the same
     * code are left out of the result.
     */
    public static List<RecebimentoProdutoItem> processar(List<RecebimentoProdutoItem> recebimentos) {

        //criar uma lista dos itens
        List<RecebimentoProdutoItem> recebimentosAgrupados = new ArrayList<>();

        //classe verificadora
        VerificaExistenciaItemRecebimentoListaItens verificador = new VerificaExistenciaItemRecebimentoListaItens(recebimentosAgrupados);

        //cria uma lista nova ignorando itens repetidos
        recebimentos.stream().forEach(recebimento -> {
            
            // The verifier shares the result list, so it sees every item kept so far.
            if (verificador.verificar(recebimento)) {
                //percorre itens da lista
                for (RecebimentoProdutoItem p : recebimentosAgrupados) {
                    //procura iten da lista
                    if (p.getProduto().getCodigo().equals(recebimento.getProduto().getCodigo())) {
                    }
                }
                
            } else {
                //add item na lista já que não existe o item
                recebimentosAgrupados.add(recebimento);
            }
        });

        return recebimentosAgrupados;

    }

}
