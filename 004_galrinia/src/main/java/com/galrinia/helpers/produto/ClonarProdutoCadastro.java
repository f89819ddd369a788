/*
 * Turns a stored product into a blank template for a new registration. It loads the product by id,
 * clears its identity, codes, descriptions, prices, photo and every child collection, and returns
 * it; fields not reset here keep the source's values. A null id returns null without touching the
 * repository.
 */
package com.galrinia.helpers.produto;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ClonarProdutoCadastro {

    /**
     * Shared static repository, replaced with a new instance on every call to clonar.
     */
    private static ProdutoRepository pRepository;

    public static Produto clonar(String idClone){
      pRepository = new ProdutoRepository();
        if (idClone != null){
            Produto produto = new Produto();
            // The id must resolve to a product, because the result is dereferenced immediately
            // below without a null check.
            Produto produtoPadrao = pRepository.findById(idClone);

            // From here on the method edits and returns the very object findById produced; the
            // Produto built just above is discarded.
            produto = produtoPadrao;

            // The single product stock record is cleared only when grid stock exists; otherwise it
            // stays on the copy.
            if (produto.getEstoqueComGrade() != null) {
                produto.setProdutoEstoque(null);
            }
            produto.setTipoItem(ETipoItem.PRODUTO);
            produto.setCodigo(null);
            produto.setDescricao(null);
            produto.setNomeReferencia(null);
            produto.setPrecoCusto(BigDecimal.ZERO);
            produto.setPrecoVenda(BigDecimal.ZERO);
            produto.setPrecoVendaCredito(BigDecimal.ZERO);
            produto.setPrecoAtacado(BigDecimal.ZERO);
            produto.setPrecoVendaDesconto(BigDecimal.ZERO);
            produto.setPrecoVendaDesconto(BigDecimal.ZERO);
            produto.setPrecoFiscal(BigDecimal.ZERO);
            produto.setPrecoFiscalCusto(BigDecimal.ZERO);
            // With the id cleared, the returned product no longer carries the source's identifier.
            produto.setId(null);
            produto.setLotes(new ArrayList<>());
            produto.setGrades(new ArrayList<>());
            produto.setTabelaPrecos(new ArrayList<>());
            produto.setRecebimentosProdutosFornecedores(new ArrayList<>());
            produto.setPromocoesSemanais(new ArrayList<>());
            produto.setProdutoProducoes(new ArrayList<>());
            produto.setObraMateriais(new ArrayList<>());
            produto.setProdutoComposicoes(new ArrayList<>());
            produto.setPagamentoProdutoMesaItens(new ArrayList<>());
            produto.setMovimentacoes(new ArrayList<>());
            produto.setInformacoesNutricionais(new ArrayList<>());
            produto.setInformacoesExtra(new ArrayList<>());
            produto.setVeiculos(new ArrayList<>());
            // These model calls run after the first round of list resets and before the second, so
            // their effect on anything other than the lists reset below survives.
            produto.zerarCusto();
            produto.zerarEstoque();
            produto.zerarVenda();
            produto.zerarUnidades();
            produto.zerarEstoqueGrades();
            produto.zerarTamanhos();
            produto.zerarAdicionais();
            produto.clonarFornecedores();
            // The point-of-sale control id is set to the text "0" rather than to null.
            produto.setPosControleID("0");
            produto.setFoto(null);
            produto.setEnderecoFotoDiretorio(null);
            // This second round of list resets runs after the zerar and clonar calls above.
            // Whatever those calls leave in these lists, each one ends up new and empty, including
            // the adicinais, unidades and tamanhos lists, which the first round did not reset.
            produto.setGrades(new ArrayList<>());
            produto.setLotes(new ArrayList<>());
            produto.setProdutoComposicoes(new ArrayList<>());
            produto.setAdicinais(new ArrayList<>());
            produto.setInformacoesExtra(new ArrayList<>());
            produto.setInformacoesNutricionais(new ArrayList<>());
            produto.setMovimentacoes(new ArrayList<>());
            produto.setObraMateriais(new ArrayList<>());
            produto.setPagamentoProdutoMesaItens(new ArrayList<>());
            produto.setRecebimentosProdutosFornecedores(new ArrayList<>());
            produto.setProdutoProducoes(new ArrayList<>());
            produto.setVeiculos(new ArrayList<>());
            produto.setUnidades(new ArrayList<>());
            produto.setTamanhos(new ArrayList<>());
            produto.setTabelaPrecos(new ArrayList<>());
            produto.setPromocoesSemanais(new ArrayList<>());

            return produto;
        }
        return null;
    }
}
