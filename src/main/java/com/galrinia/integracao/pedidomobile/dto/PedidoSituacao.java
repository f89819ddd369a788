package com.galrinia.integracao.pedidomobile.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 
 * Objeto referente a situação do pedido do pedidomobile
 * 
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PedidoSituacao {

	/**
	 * pedidoId is a primitive int, so it is 0 when unset.
	 */
	private int pedidoId;
	private String novaSituacao;
}
