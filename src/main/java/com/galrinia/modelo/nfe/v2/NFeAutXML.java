/*
 * Holds one CNPJ or CPF entry mapped to the autxml columns, with Lombok-generated accessors.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeAutXML {
	@Column(name="autxml_cnpj")
	private String autXML_CNPJ;
	
	@Column(name="autxml_cpf")
	private String autXML_CPF;
}
