/*
 * Takes a sale line out of the sale and records it as a removed item. The first overload deletes
 * the line and then saves the removed item that the line builds for the given register. The second
 * overload only saves a removed item that is already built.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoRemovido;
import com.galrinia.repositorio.VendaProdutoRemovidoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

public class VendaRegistrarItemRemovido {

	public static void registrar(VendaProduto registro, Long caixa) {
		VendaProdutoRepository vpRepository = new VendaProdutoRepository();

		// Lines with no additional entries go through the repository's native delete by id. Lines
		// that have additionals are removed through the repository's entity removal instead.
		if (registro.getVendaProdutoAdicionalList().isEmpty())
			vpRepository.deleteNativo(registro.getId());
		else vpRepository.excluir(registro);

		VendaProdutoRemovidoRepository repository = new VendaProdutoRemovidoRepository();
		repository.salvar(registro.criarItemRemovido(caixa));
	}

	public static void registrar(VendaProdutoRemovido item) {
		VendaProdutoRemovidoRepository repository = new VendaProdutoRemovidoRepository();
		repository.salvar(item);
	}

}
