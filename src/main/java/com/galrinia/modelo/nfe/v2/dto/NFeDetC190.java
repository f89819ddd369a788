/*
 * Carries a CST, CFOP and ICMS rate, with Lombok-generated accessors.
 */
package com.galrinia.modelo.nfe.v2.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class NFeDetC190 {

	private String cst;

	private String cfop;

	private BigDecimal aliq_icms;

}
