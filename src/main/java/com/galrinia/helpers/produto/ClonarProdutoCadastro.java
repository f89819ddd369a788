/*
 * Turns a stored product into a blank starting point for a new registration. clonar(id) loads the
 * product and, on that same instance, clears identity, prices, photos, stock, sales and child
 * lists, trimming the supplier list to its first entry; clonar() passes
 * FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() as the code. A null code returns
 * null.
 */
package com.galrinia.helpers.produto;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Classe responsável apenas por clonar produto
 */
public class ClonarProdutoCadastro {

	private static final ProdutoRepository repository = new ProdutoRepository();
	
	public static Produto clonar() {
		return clonar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
	}
	
	public static Produto clonar(final String idClone) {
		if (idClone != null) {
			Produto produto = new Produto();	
			final Produto produtoPadrao = repository.findById(idClone);
			// The instance from findById is changed in place and returned, not a copy of it.
			produto = produtoPadrao;
			
	        //produto com grade: não transferir o estoque
	        if (produto.getEstoqueComGrade() != null) {
	            produto.setProdutoEstoque(null);
	        }
			
			//limpar campos
			produto.setTipoItem(ETipoItem.PRODUTO);
			// Code and id are cleared so the result carries no identity of the source product.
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
			produto.setId(null);
			produto.setRecebimentosProdutosFornecedores(new ArrayList<>());
			produto.setProdutoComposicoes(new ArrayList<>());
			
			//setar listas
			produto.setPagamentoProdutoMesaItens(new ArrayList<>());
			produto.setMovimentacoes(new ArrayList<>());
			
			//Zerar seções do produto
			produto.zerarCusto();
			produto.zerarEstoque();
			produto.zerarVenda();
			produto.zerarUnidades();
			produto.zerarAdicionais();
			produto.clonarFornecedores();
			
			produto.setPosControleID("0");
			
			//limpar endereço de foto
			produto.setFoto(null);
			produto.setEnderecoFotoDiretorio(null);

			// These lists are reset again after the zerar calls and clonarFornecedores, so
			// anything those methods left in them is replaced by an empty list.
			produto.setProdutoComposicoes(new ArrayList<>());
			produto.setAdicinais(new ArrayList<>());
			produto.setMovimentacoes(new ArrayList<>());
			produto.setPagamentoProdutoMesaItens(new ArrayList<>());
			produto.setRecebimentosProdutosFornecedores(new ArrayList<>());
			produto.setUnidades(new ArrayList<>());
			// The other lists that the product owns with orphan removal are new lists too, or the
			// save of the clone fails on the template's collections.
			produto.setGrades(new ArrayList<>());
			produto.setLotes(new ArrayList<>());
			produto.setTabelaPrecos(new ArrayList<>());
			produto.setPromocoesSemanais(new ArrayList<>());
			produto.setInformacoesNutricionais(new ArrayList<>());
			produto.setInformacoesExtra(new ArrayList<>());
			produto.setVeiculos(new ArrayList<>());
			produto.setTamanhos(new ArrayList<>());
			produto.setObraMateriais(new ArrayList<>());
			produto.setProdutoProducoes(new ArrayList<>());
			produto.limparPromocaoScanntech();
			produto.setMediaPesoPeca(BigDecimal.ZERO);

			// Keeps only the first supplier: subList(1, size).clear() removes the rest, so three
			// suppliers become one; an empty or null list is skipped.
			if (produto.getFornecedores() != null && !produto.getFornecedores().isEmpty()) {
				produto.getFornecedores().subList(1, produto.getFornecedores().size()).clear();
			}
			return produto;
		}
		return null;
	}
	
}
