/*
 * Reports whether the sale has an item, not flagged as bonificação, that matches a surcharge or
 * discount rule switched on in EMPRESA_CONFIGURACAO.
 */
package com.galrinia.helpers.venda;

import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;
import static java.math.BigDecimal.ZERO;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

public class VendaVerificarSeExisteDescontoNosItem {

	public static boolean verificar(Venda venda) {
		boolean retorno = false;
		// The loop stops on the first item that matches a branch and is not a bonificação; a
		// matching bonificação is passed over and the next items are still judged.
		for (VendaProduto item : venda.getVendaProdutoList()) {
			// With the surcharge check on, an item matches if it has a positive surcharge or a
			// unit price above the product's sale price; compareTo(...) == 1 means strictly
			// greater than zero.
			if (EMPRESA_CONFIGURACAO.getValidarAcrescimosParaBloquearDescontoAcrescimosPeDeNota() == true
					&& (item.getValorAcrescimos().compareTo(ZERO) == 1
							|| item.getPrecoUnidade().compareTo(item.getProduto().getPrecoVenda()) > 0)) {
				// Example: surcharge check on, surcharge 0, unit price 12 against sale price 10
				// matches, but if bonificação is true the loop moves on instead of returning.
				if (item.getBonificacao() == false) {
					retorno = true;
					break;
				}
			} else if (EMPRESA_CONFIGURACAO.getValidarDescontoParaBloquearDescontoAcrescimosPeDeNota() == true
					&& (item.getValorDesconto().compareTo(ZERO) == 1
							|| item.getPrecoUnidade().compareTo(item.getProduto().getPrecoVenda()) < 0)) {
				if (item.getBonificacao() == false) {
					retorno = true;
					break;
				}
			} else if (EMPRESA_CONFIGURACAO.getValidarDescontoParaBloquearDescontoAcrescimosPeDeNota() == true
					&& EMPRESA_CONFIGURACAO.getValidarAcrescimosParaBloquearDescontoAcrescimosPeDeNota() == true
					&& (item.getPrecoUnidade().compareTo(item.getProduto().getPrecoVenda()) > 0)) {
				if (item.getBonificacao() == false) {
					retorno = true;
					break;
				}
			}
		}
		// An empty item list, or both checks off, leaves this false.
		return retorno;
	}
}
