/*
 * Fills a table model with one row per label to print for received items: montar adds
 * EtiquetaProduto rows and montarA4 adds DTOs with code, description and sale price. Both may
 * rewrite each item's quantity in place before counting, and fire a table refresh after every
 * item.
 */
package com.galrinia.helpers.produto;

import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.towel.swing.table.ObjectTableModel;

import java.math.BigDecimal;
import java.util.List;
import java.math.RoundingMode;

public class MontaEtiquetaRecebimentoProduto {

	public void montar(ObjectTableModel<EtiquetaProduto> tableModel, List<RecebimentoProdutosFinalizadosItens> registros) {

		registros.stream().forEach(registro -> {

			// A zero or negative quantity is overwritten with 1 on the item itself, which always
			// yields at least one label.
			if (registro.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
				registro.setQuantidade(BigDecimal.ONE);
			}

			// A factor above 1 multiplies the stored quantity and the division below cancels it,
			// so 3 with factor 12 becomes 36 and then 3.00 labels.
			if (registro.getFator().compareTo(BigDecimal.ONE) > 0) {
				registro.setQuantidade(registro.getQuantidade().multiply(registro.getFator()));
			}

			final ViewProdutoBuscarCadastro produto = registro.montarView();
			
			EtiquetaProduto etiqueta = new EtiquetaProduto();
			etiqueta.setProduto(produto);
			etiqueta.setTipoCodigo(produto.getTipoCodigo());
			etiqueta.montar(produto, 1);

			// RoundingMode.DOWN truncates at scale 2. A factor of zero or less divides by one. A
			// factor between 0 and 1 is not multiplied first, so 3 with factor 0.5 yields 6
			// labels.
			BigDecimal quantidade = registro.getQuantidade().divide(registro.getFator().compareTo(BigDecimal.ZERO) < 1 ? BigDecimal.ONE : registro.getFator(), 2, RoundingMode.DOWN);

			// intValue drops the fraction: 2.5 gives 2 labels and 0.5 gives none.
			for (int i = 0; i < quantidade.intValue(); i++) {
				tableModel.add(etiqueta);
			}
			System.out.println(registro);

			tableModel.fireTableDataChanged();

		});
	}
	
	public void montarA4(ObjectTableModel<ProdutoImpressaoEtiquetaDTO> tableModel, List<RecebimentoProdutosFinalizadosItens> registros) {

		registros.stream().forEach(registro -> {

			if (registro.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
				registro.setQuantidade(BigDecimal.ONE);
			}

			if (registro.getFator().compareTo(BigDecimal.ONE) > 0) {
				registro.setQuantidade(registro.getQuantidade().multiply(registro.getFator()));
			}

			final ViewProdutoBuscarCadastro produto = registro.montarView();
			
			ProdutoImpressaoEtiquetaDTO etiqueta = new ProdutoImpressaoEtiquetaDTO();
			etiqueta.setCodigo(produto.getCodigo());
			etiqueta.setDescricao(produto.getDescricao());
			etiqueta.setValor(produto.getPrecoVenda());
			etiqueta.setSelecionado(true);

			
			// Same count as in montar: quantity 3 with factor 12 is stored as 36 and divided back
			// to 3 labels.
			BigDecimal quantidade = registro.getQuantidade().divide(registro.getFator().compareTo(BigDecimal.ZERO) < 1 ? BigDecimal.ONE : registro.getFator(), 2, RoundingMode.DOWN);

			for (int i = 0; i < quantidade.intValue(); i++) {
				tableModel.add(etiqueta);
			}
			System.out.println(registro);

			tableModel.fireTableDataChanged();

		});
	}
	
}
