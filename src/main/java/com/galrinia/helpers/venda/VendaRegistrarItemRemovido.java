/*
 * Logs removed sale items. The first registrar deletes the VendaProduto and then saves the
 * VendaProdutoRemovido built from it with caixa. The second only saves a removed item that is
 * already built.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoRemovido;
import com.galrinia.repositorio.VendaProdutoRemovidoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

public class VendaRegistrarItemRemovido {

	public static void registrar(VendaProduto registro, Long caixa) {
		VendaProdutoRepository vpRepository = new VendaProdutoRepository();
    	// Deletion comes first; the removed copy is then built from the same in-memory registro
    	// and saved.
    	vpRepository.excluir(registro);
    	VendaProdutoRemovidoRepository repository = new VendaProdutoRemovidoRepository();
    	repository.salvar(registro.criarItemRemovido(caixa));
	}
	
	public static void registrar(VendaProdutoRemovido item) {
		VendaProdutoRemovidoRepository repository = new VendaProdutoRemovidoRepository();
    	repository.salvar(item);
	}
}
