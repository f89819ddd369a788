/*
 * Cancels chosen items of a sale. When the sale is not null, it cancels and saves each listed item
 * in list order and then corrects stock for the same list. It then shows a success message and
 * returns true. A null sale returns false and changes nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public class CancelarItemVendaComJustificativaCriandoCredito {

	public boolean cancelar(Venda venda, String justificativa, List<VendaProduto> produtosCancelados) {

		boolean retorno = Boolean.FALSE;

		VendaProdutoRepository repository = new VendaProdutoRepository();

		Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
		if (vendaSelecionada.isPresent()) {

			// Valor dos itens selecionados para cancelamento.
			BigDecimal valorTotalItens = produtosCancelados.stream().map(VendaProduto::getValorTotalAcrescimosDesconto)
					.reduce(BigDecimal.ZERO, BigDecimal::add);

			// Marca itens cancelados e salva.
			produtosCancelados.stream().forEach(item -> {
				// The item is marked cancelled before it is saved, so the stored row holds the
				// cancelled state.
				item.cancelar();
				repository.salvar(item);
			});

			//Corrige estoque baseado nos itens cancelados.
			VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque =
					new VendaCanceladaCorrigirEstoque();
			// Stock is corrected only after every item has been saved, so an exception while
			// saving stops before any stock change.
			vendaCanceladaCorrigirEstoque.ajustarEstoqueItemCancelado(produtosCancelados);

			retorno = Boolean.TRUE;

			MensagemUtil.mensagemGrande("Itens da venda cancelada com sucesso!");
		}
		// An empty item list still gives true, with nothing saved and no stock change.
		return retorno;
	}
}
