/*
 * One sale row with its id, customer, sale date, value and two commission figures; Lombok
 * generates its accessors and toString.
 */
package com.galrinia.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@Slf4j
public class VendaComissaoVendedorItemDTO {

	private Long id;
	private String cliente;
	private Date dataVenda;
	private BigDecimal valor;
	private BigDecimal comissao;
	private BigDecimal valorComissao;
}
