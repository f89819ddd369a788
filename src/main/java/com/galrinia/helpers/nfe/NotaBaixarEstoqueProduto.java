/*
 * Writes off stock for each item of a note and saves each changed product stock record.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.repositorio.ProdutoEstoqueRepository;

import java.math.BigDecimal;
import java.util.List;

public class NotaBaixarEstoqueProduto {

	private static ProdutoEstoqueRepository repository = null;

	static {
		// A single repository is created when the class loads and is shared by all calls.
		repository = new ProdutoEstoqueRepository();
	}

	public static void baixar(List<NotaFiscalItem> produtos) {
		// Read once before the loop, so one value applies to every item.
		boolean baixarNegativo = FormPrincipal.PARAMETRO_SISTEMA.getPermitirEstoqueNegativo();
		produtos.stream().forEach(item -> {
			
			if (baixarNegativo) {
				item.atualizarEstoque();
				repository.atualizar(item.getItem().getProdutoEstoque());
			
			}else if(item.getItem().getProdutoEstoque().getEstoqueFiscal().compareTo(BigDecimal.ZERO) == 1) {
				item.atualizarEstoque();
				repository.atualizar(item.getItem().getProdutoEstoque());
			}
			
		});
	}

}
