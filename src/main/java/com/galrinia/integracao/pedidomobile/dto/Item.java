/*
 * Bean for an order item, whose amounts are BigDecimal and whose two ids are boxed Integers, so
 * any of them may be null. Lombok generates accessors, equality and toString over all nine fields.
 */
package com.galrinia.integracao.pedidomobile.dto;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 
 * Objeto referente ao item do pedido do pedidomobile
 * 
 */


@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Item {
	
	private BigDecimal desconto;
	private Integer itemId;
	private Integer pedidoId;
	private BigDecimal precoUnitario;
	private String produtoCodigo;
	private String produtoDescricao;
	private String produtoUnidade;
	private BigDecimal quantidade;
	private BigDecimal totalLiquido;
	
}
