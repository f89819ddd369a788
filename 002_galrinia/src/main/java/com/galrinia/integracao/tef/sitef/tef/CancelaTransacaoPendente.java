/*
 * Collects pending TEF payments from the repository and wraps each one in a VendaPendenteTEF DTO,
 * returning them as a new list.
 */
package com.galrinia.integracao.tef.sitef.tef;

import com.galrinia.dto.venda.VendaPendenteTEF;
import com.galrinia.repositorio.VendaPagamentoRepository;

import java.util.ArrayList;
import java.util.List;

public class CancelaTransacaoPendente {

	public static List<VendaPendenteTEF> verificar() {

		VendaPagamentoRepository repository = new VendaPagamentoRepository();
		List<VendaPendenteTEF> registros = new ArrayList<>();

		// Each record is converted separately by montar, so an empty query result gives an empty
		// list rather than null.
		repository.pagamentosTefPendente(100).forEach(reg -> {
			
			VendaPendenteTEF vendaPendenteTEF = new VendaPendenteTEF();
			vendaPendenteTEF.montar(reg);
			registros.add(vendaPendenteTEF);
		});

		return registros;
	}
}
