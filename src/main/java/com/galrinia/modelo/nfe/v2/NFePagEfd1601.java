package com.galrinia.modelo.nfe.v2;

import com.galrinia.modelo.Adiquirente;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The payment institution of a payment, as SPED EFD register 1601 names it: the acquirer of the
 * payment form, copied when the note is built so later changes to the form don't alter it.
 */
@Embeddable
@Data
@NoArgsConstructor
public class NFePagEfd1601 implements Serializable {

	@Column(name = "sped_reg_1601_ativar")
	private boolean ativar = false;

	@Column(name = "sped_reg_1601_nome")
	private String nome;

	@Column(name = "sped_reg_1601_cnpj")
	private String cnpj;

	@Column(name = "sped_reg_1601_cpf")
	private String cpf;

	@Column(name = "sped_reg_1601_ie")
	private String ie;

	@Column(name = "sped_reg_1601_codigo_municipio")
	private String codigoMunicipio;

	@Column(name = "sped_reg_1601_suframa")
	private String suframa;

	@Column(name = "sped_reg_1601_endereco")
	private String endereco;

	@Column(name = "sped_reg_1601_numero")
	private String numero;

	@Column(name = "sped_reg_1601_complemento")
	private String complemento;

	@Column(name = "sped_reg_1601_bairro")
	private String bairro;

	/**
	 * A null acquirer leaves every field empty.
	 */
	public NFePagEfd1601(Adiquirente adiquirente) {
		if (adiquirente != null) {
			this.ativar = adiquirente.isAtivar();
			this.nome = adiquirente.getNome();
			this.cnpj = adiquirente.getCnpj();
			this.cpf = adiquirente.getCpf();
			this.ie = adiquirente.getIe();
			this.codigoMunicipio = adiquirente.getCodigoMunicipio();
			this.suframa = adiquirente.getSuframa();
			this.endereco = adiquirente.getEndereco();
			this.numero = adiquirente.getNumero();
			this.complemento = adiquirente.getComplemento();
			this.bairro = adiquirente.getBairro();
		}
	}
}
