/*
 * Records a mismatch between the weight on a product label and the weight read at the counter. It
 * saves the product code, the description, the logged-in user, both weights and their difference
 * through PesoDivergentePdvController.
 */
package com.galrinia.helpers.venda;

import com.galrinia.controller.PesoDivergentePdvController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.PesoDivergentePdv;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public class GravarPesagemDivergentePDV {
	public static void gravarPesagem(BigDecimal pesoEtiqueta, BigDecimal pesoBalcao, Produto produto) {
		PesoDivergentePdvController controller = new PesoDivergentePdvController();
		
		PesoDivergentePdv pesoDivergentePdv = new PesoDivergentePdv();
		pesoDivergentePdv.setCodigoProduto(produto.getCodigo());
		pesoDivergentePdv.setProduto(produto.getDescricao());
		pesoDivergentePdv.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
		pesoDivergentePdv.setPesoEtiqueta(pesoEtiqueta);
		pesoDivergentePdv.setPesoBalcao(pesoBalcao);
		
		// The difference is counter minus label: a label of 1.250 and a counter reading of 1.300
		// give 0.050, and a lighter counter reading gives a negative value.
		pesoDivergentePdv.setPesoDiferenca(pesoBalcao.subtract(pesoEtiqueta));
		controller.salvar(pesoDivergentePdv);
	}
}
