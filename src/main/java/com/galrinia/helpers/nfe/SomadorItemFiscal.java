/*
 * Merges one fiscal item into another: the quantity, discount and surcharge of itemSomar are added
 * to item, and then item's total is recomputed. The total is computed from item's own unit price,
 * and it must be the last step because it reads the summed fields.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.Somavel;
import com.galrinia.modelo.NotaFiscalItem;

public class SomadorItemFiscal implements Somavel {

	private final NotaFiscalItem item;
	private final NotaFiscalItem itemSomar;
	
	public SomadorItemFiscal(NotaFiscalItem item, NotaFiscalItem itemSomar) {
		this.item = item;
		this.itemSomar = itemSomar;
	}
	
	@Override
	public void somar() {
		this.somarQuantidade();
		this.somarDesconto();
		this.somarAcrescimo();
		this.somarTotal();
	}
	
	private void somarQuantidade() {
		item.setQuantidade(item.getQuantidade().add(itemSomar.getQuantidade()));
	}

	private void somarDesconto() {
		item.setValorDesconto(item.getValorDesconto().add(itemSomar.getValorDesconto()));
	}
	
	private void somarAcrescimo() {
		item.setValorAcrescimo(item.getValorAcrescimo().add(itemSomar.getValorAcrescimo()));
	}

	/**
	 * Total is quantity times unit price, plus surcharge, minus discount. For example, 3 × 10.00 +
	 * 1.00 − 2.00 gives 29.00.
	 */
	private void somarTotal() {
		item.setValorTotal(item.getQuantidade().multiply(item.getValorUnitario()).add(item.getValorAcrescimo()).subtract(item.getValorDesconto()));
	}
}
