/*
 * Fetches a product by its id through a ProdutoRepository, logging any exception with ErroERPUtil
 * and returning null in that case.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

public class VendaBuscarProdutoPorId {

    /**
     * Each call creates a new repository.
     */
    public static Produto buscar(Long codigo) {

        ProdutoRepository pRepository = new ProdutoRepository();
        try {
            Produto p = pRepository.peloId(codigo);
            Optional<Produto> produtoOpcional = Optional.ofNullable(p);

            return p;

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return null;

    }

}
