/*
 * Returns the last product code from ProdutoRepository as a string. A null result from
 * ultimoCodigo() would make toString throw NullPointerException.
 */
package com.galrinia.helpers.venda;

import com.galrinia.repositorio.ProdutoRepository;

public class PegarUltimoCodigoProduto {

    private static ProdutoRepository repository = new ProdutoRepository();

    public static String retornaUltimoCodigo() {

        String ultimoCodigo = null;

        ultimoCodigo = repository.ultimoCodigo().toString();

        return ultimoCodigo;
    }
}
