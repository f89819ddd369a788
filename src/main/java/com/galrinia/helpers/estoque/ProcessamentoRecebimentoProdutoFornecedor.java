package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

import java.util.Optional;

/**
 * Keeps the link between a supplier's product code and a registered product, used when importing
 * receipt invoices. verificar replaces any stored link for the same supplier and code, and
 * produtoVinculado reads it back. Both find the link through registroExiste and the shared static
 * repository.
 */
public class ProcessamentoRecebimentoProdutoFornecedor {
	
	private static RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

	/**
	 * Any stored link for this supplier and code is removed before saving, so the new product
	 * replaces the old one.
	 */
	public static void verificar(Fornecedor fornecedor, String codigo,String codigoFornecedor, Produto produto){

		if(!registroExiste(fornecedor,codigo)){
			salvar(fornecedor,codigo,codigoFornecedor,produto);
		}else{
			repository.removerPorFornecedorCodigo(fornecedor,codigo);
			salvar(fornecedor,codigo,codigoFornecedor,produto);
		}
		
	}
	
	/**
	 * Matches on supplier and codigo only. The stored link is queried twice: once inside
	 * registroExiste and once to read its product.
	 */
	public static Produto produtoVinculado(Fornecedor fornecedor, String codigo,String codigoFornecedor){	
		
		if(registroExiste(fornecedor,codigo)){
			
			RecebimentoProdutoFornecedor recebimento = repository.porFornecedorECodigo(fornecedor,codigo);
			
			return recebimento.getProduto();
		
		}
		
		return null;
	}
	
	public static void salvar(Fornecedor fornecedor, String codigo,String codigoFornecedor, Produto produto){
		RecebimentoProdutoFornecedor recebimentoProdutoFornecedor = new RecebimentoProdutoFornecedor();
		recebimentoProdutoFornecedor.setFornecedor(fornecedor);
		recebimentoProdutoFornecedor.setProduto(produto);
		// The codigo argument is stored as codigoFornecedor, and the codigoFornecedor argument as
		// codigoCEANFornecedor.
		recebimentoProdutoFornecedor.setCodigoFornecedor(codigo);
		recebimentoProdutoFornecedor.setCodigoCEANFornecedor(codigoFornecedor);
		repository.salvar(recebimentoProdutoFornecedor);
	}
	
	public static Boolean registroExiste(Fornecedor fornecedor, String codigo){
		
		Optional<RecebimentoProdutoFornecedor> recebimento = Optional.ofNullable(repository.porFornecedorECodigo(fornecedor,codigo));
		
		if(recebimento.isPresent()){
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
		
	} 
	
}
