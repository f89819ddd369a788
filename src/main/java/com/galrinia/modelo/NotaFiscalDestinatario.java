/*
 * Persistent link between a nota fiscal and its recipient, which may be a cliente, a fornecedor or
 * an empresa. The mapping annotations sit on the getters, so JPA reads and writes state through
 * these accessors. The one-to-one back to NotaFiscal is owned by NotaFiscal. Several methods pick
 * one party by a fixed priority and delegate to it: for the recipient's state code, its Estado, a
 * display name kept in a transient field, and the SEFAZ dest block. These priorities differ
 * between methods, so a record with both cliente and fornecedor set can resolve to different
 * parties.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.DestinatarioNFeSefaz;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "nota_fiscal_destinatario")
public class NotaFiscalDestinatario implements Serializable, DestinatarioNFeSefaz {

	private Long id;
	private NotaFiscal notaFiscal;
	private Fornecedor fornecedor;
	private Empresa empresa;
	private Cliente cliente;
	/**
	 * Not persisted; only verificarDestinatario fills it, so it stays null until that method has
	 * run.
	 */
	private String nomeFantasiaDestinatarios;

	public NotaFiscalDestinatario() {
	}

	public NotaFiscalDestinatario(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

	public NotaFiscalDestinatario(Cliente cliente) {
		this.cliente = cliente;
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

	/**
	 * NotaFiscal owns this link through its "destinatario" property. No cascade or orphan removal
	 * is declared here on the inverse side.
	 */
	@OneToOne(mappedBy = "destinatario")
	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	@ManyToOne
	@JoinColumn(name = "idfornecedor")
	public Fornecedor getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

	@ManyToOne
	@JoinColumn(name = "idcliente")
	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	@ManyToOne
	@JoinColumn(name = "idempresa")
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	@Transient
	public String getNomeFantasiaDestinatarios() {
		return nomeFantasiaDestinatarios;
	}

	public void setNomeFantasiaDestinatarios(String nomeFantasiaDestinatarios) {
		this.nomeFantasiaDestinatarios = nomeFantasiaDestinatarios;
	}

	/**
	 * Cliente wins over fornecedor, and with neither set the fixed text is used; empresa is not
	 * consulted here.
	 */
	public void verificarDestinatario() {
		if (this.cliente != null) {
			this.nomeFantasiaDestinatarios = this.cliente.getNomeFantasia();
		} else if (this.fornecedor != null) {
			this.nomeFantasiaDestinatarios = this.fornecedor.getNomeFantasia();
		} else {
			this.nomeFantasiaDestinatarios = "SEM DESTINATARIO";
		}
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Only id feeds the hash, matching equals; an unsaved instance with a null id hashes to
		// 581 (83 * 7 + 0).
		hash = 83 * hash + Objects.hashCode(this.id);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotaFiscalDestinatario other = (NotaFiscalDestinatario) obj;
		// Identity is the database id alone, so two instances whose ids are both null compare
		// equal.
		if (!Objects.equals(this.id, other.id)) {
			return false;
		}
		return true;
	}

	/**
	 * Order is cliente, then fornecedor, then this record's own empresa, and 0 when none of them
	 * is set.
	 */
	public int retornaCodigoUF() {
		if (cliente == null) {
			if (fornecedor != null) {
				return fornecedor.retornaCodigoUF();
			} else if (empresa != null) {
				return empresa.getCidade().getEstado().getCodigo();
			} else {
				return 0;
			}
		}
		return cliente.retornaCodigoUF();
	}

	/**
	 * Unlike retornaCodigoUF, fornecedor is checked before cliente, and the fallback is the global
	 * FormPrincipal.EMPRESA rather than this record's empresa field.
	 */
	public Estado restoraUF() {
		if (fornecedor != null) {
			return fornecedor.getCidade().getEstado();
		} else if (cliente != null) {
			return cliente.getCidade().getEstado();
		} else {
			return FormPrincipal.EMPRESA.getCidade().getEstado();
		}

	}

	@Override
	public TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo) {
		TNFe.InfNFe.Dest dest = null;
		// With a cliente, an NFCe gets a dest block only for a pessoa FISICA, so a juridical
		// cliente yields null; any other model always delegates to the cliente. Without a cliente,
		// only NFe builds a block, from the fornecedor or else the global empresa; any other model
		// returns null.
		if (cliente != null) {
			if (modelo.equals(EModeloDocInvoicy.NFCe)) {
				if (cliente.getTipoPessoa().equals(ETipoPessoa.FISICA)) {
					dest = cliente.montarDestSefaz(modelo);
				}
			} else {
				dest = cliente.montarDestSefaz(modelo);
			}
		} else if (modelo.equals(EModeloDocInvoicy.NFe)) {
			if (fornecedor != null) {
				dest = fornecedor.montarDestSefaz(modelo);
			} else {
				dest = FormPrincipal.EMPRESA.montarDestSefaz(modelo);
			}
		}
		return dest;
	}

	@Override
	public String toString() {
		return "NotaFiscalDestinatario{" + "id=" + id + ", notaFiscal=" + notaFiscal + ", fornecedor=" + fornecedor
			+ ", empresa=" + empresa + ", cliente=" + cliente + ", nomeFantasiaDestinatarios=" + nomeFantasiaDestinatarios
			+ '}';
	}

}
