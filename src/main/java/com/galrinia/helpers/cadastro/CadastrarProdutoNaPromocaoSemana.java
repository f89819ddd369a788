/*
 * Adds a product to a weekly promotion. The DTO's value is converted to a BigDecimal by CampoUtil,
 * attached to the product with the promotion, and the product is then saved.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.dto.ProdutoPromocaoDTO;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

public class CadastrarProdutoNaPromocaoSemana {

    public void cadastrar(ProdutoPromocaoDTO objeto) {
        ProdutoRepository repository = new ProdutoRepository();
        Produto produto = objeto.getProduto();
        produto.adicionarPromocao(objeto.getPromocao(), CampoUtil.retornaBigDecimalFormatado(objeto.getValor()));

        repository.salvar(produto);
    }

}
