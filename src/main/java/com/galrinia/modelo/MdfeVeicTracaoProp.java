/*
 * Owner data of the traction vehicle, kept as six string columns that criar fills from an Empresa;
 * Lombok generates accessors and an equality check over all six fields.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeVeicTracaoProp {
	// CNPJ do prop
	@Column(name = "veic_tracao_propietario_cnpj")
	private String cnpj;
    //RNTRC do prop
	@Column(name = "veic_tracao_propietario_rntrc")
	private String rmtrc;
    //Nome do prop
	@Column(name = "veic_tracao_propietario_nome")
	private String nome;
    //IE do prop
	@Column(name = "veic_tracao_propietario_ie")
	private String ie;
    //UF do prop
	@Column(name = "veic_tracao_propietario_uf")
	private String uf;
    //Tipo prop
	@Column(name = "veic_tracao_propietario_tp_prop")
	private String tpProp;

	
	public void criar(Empresa empresa) {
		this.cnpj = empresa.getCnpj();
		this.ie = empresa.getIe();
		this.nome = empresa.getRazaoSocial();
		this.ie = empresa.getIe();
		// The empresa's cidade and its estado must be non-null, or this chain throws
		// NullPointerException; criar leaves rmtrc unchanged.
		this.uf = empresa.getCidade().getEstado().getSigla();
		this.tpProp = "2";
	}
}
