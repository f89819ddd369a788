/*
 * Merges note items by product code. The first item seen is kept in the result, and each later
 * item the verifier reports as present is folded into the kept item with the same code via
 * atualizarItemSped.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalItem;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalProcessarItens {

    public static List<NotaFiscalItem> processar(List<NotaFiscalItem> produtos) {
        List<NotaFiscalItem> produtosAgrupados = new ArrayList<>();

        VerificaExistenciaItemNotaFiscalListaItens verificador
                = new VerificaExistenciaItemNotaFiscalListaItens(produtosAgrupados);

        produtos.stream().forEach((produto) -> {
            if (verificador.verificar(produto)) {
                // The kept objects are the input items themselves, so merging changes those input
                // objects in place.
                for (NotaFiscalItem p : produtosAgrupados) {
                    if (p.getItem().getCodigo().equals(produto.getItem().getCodigo())) {
                        p.atualizarItemSped(produto);
                        break;
                    }
                }
            } else {
                produtosAgrupados.add(produto);
            }
        });
        return produtosAgrupados;
    }
}
