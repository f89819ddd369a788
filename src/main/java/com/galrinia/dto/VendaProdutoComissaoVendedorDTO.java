/*
 * Groups one seller's id, name, commission figures and sales total with a list of per-product sale
 * rows; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.galrinia.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@Slf4j
public class VendaProdutoComissaoVendedorDTO {

	private Long idVendedor;
	private String vendedor;
	private BigDecimal comissao;
	private BigDecimal totalDeVendas;
	private BigDecimal totalComissao;
	private BigDecimal valorComissao;
	private List<VendaProdutoComissaoVendedorItemDTO> registros;
}
