/*
 * Persistent issuer of a nota fiscal that builds the SEFAZ emit block from its linked Empresa,
 * with the mapping on the getters. retornaCodigoUF and montarEmitSefaz both read only empresa.
 * That empresa, with its cidade and estado, has to be set before either is called.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUfEmi;

import com.galrinia.interfaces.EmitenteNFeSefaz;
import com.galrinia.util.Util;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nota_fiscal_empresa")
public class NotaFiscalEmitente implements Serializable, EmitenteNFeSefaz {

	private Long id;
	private Empresa empresa;
	private Fornecedor fornecedor;

	public NotaFiscalEmitente() {
	}

	public NotaFiscalEmitente(Empresa empresa) {
		this.empresa = empresa;
	}

	@Id
	@SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne
	@JoinColumn(name = "idempresa")
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	@ManyToOne
	@JoinColumn(name = "idfornecedor")
	public Fornecedor getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

	public int retornaCodigoUF() {
		return getEmpresa().getCidade().getEstado()
			.getCodigo();
	}

	@Override
	public TNFe.InfNFe.Emit montarEmitSefaz() {
		TNFe.InfNFe.Emit emit = new TNFe.InfNFe.Emit();

		// The one document field holds either kind. A value shorter than 14 characters, such as an
		// 11-digit one, is sent as CPF; otherwise it is sent as CNPJ.
		if (empresa.getCnpj().length() < 14) {
			emit.setCPF(empresa.getCnpj());
		} else {
			emit.setCNPJ(empresa.getCnpj());
		}
		// Free-text names and address parts go through Util.normaliza, while numero, IE, CEP and
		// the codes are passed as stored.
		emit.setXNome(Util.normaliza(empresa.getRazaoSocial()));
		emit.setXFant(Util.normaliza(empresa.getNomeFantasia()));
		emit.setIE(empresa.getIe());
		emit.setCRT(String.valueOf(empresa.getCRT().getCodigo()));

		TEnderEmi enderEmit = new TEnderEmi();
		enderEmit.setXLgr(Util.normaliza(empresa.getLogradouro()));
		enderEmit.setNro(empresa.getNumero());
		enderEmit.setXBairro(Util.normaliza(empresa.getBairro()));
		enderEmit.setCMun(String.valueOf(empresa.getCidade().getCodigo()));
		enderEmit.setXMun(Util.normaliza(empresa.getCidade().getNome()));
		// TUfEmi.valueOf throws IllegalArgumentException when the state abbreviation is not one of
		// the enum's constants.
		enderEmit.setUF(TUfEmi.valueOf(empresa.getCidade().getEstado().getSigla()));
		enderEmit.setCEP(empresa.getCep());
		enderEmit.setCPais("1058");
		enderEmit.setXPais(
			Util.normaliza(empresa.getCidade().getEstado().getPais().getNome()));
		enderEmit.setFone(Util.normaliza(empresa.getTelefone()));

		emit.setEnderEmit(enderEmit);
		return emit;

	}
}
