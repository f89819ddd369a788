/*
 * Persists one payment line of a fiscal invoice and turns it into the SEFAZ payment group.
 * gerarPagamento fills the fields from a sale payment, choosing integration type "1" or "2" from
 * the TEF flag, and montaPagamentoSefaz later reads those same fields to build a Pag holding a
 * single DetPag. JPA loads and stores the row through the annotated getters and setters. Equality
 * and hashing rest on id alone, while compareTo orders payments by their payment-form code.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.EFormaPagamento;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nota_fiscal_pagamento")
public class NotaFiscalPagamento implements Serializable, Comparable<NotaFiscalPagamento> {

	private Long id;
	private NotaFiscal notaFiscal;
	private int numeroPagamento;
	private BigDecimal valor;
	private String descricao;
	private EFormaPagamento formaPagamento;
	private String tipoIntegracao;
	private String bandeira;
	private String cnpjIntegracao;
	private String codigoAutorizacao;
	private Long idFormPagamento;
	private Adiquirente adiquirente;

	@Id
	@SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
	@GeneratedValue(generator = "seq_hibernate", strategy = GenerationType.SEQUENCE)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Embedded, so the acquirer's fields are stored as columns of this same table rather than as a
	 * row of their own.
	 */
	@Embedded
	public Adiquirente getAdiquirente() {
		return adiquirente;
	}

	public void setAdiquirente(Adiquirente adiquirente) {
		this.adiquirente = adiquirente;
	}
	
	/**
	 * A plain numeric column holding the sale payment form's id, copied in gerarPagamento; no
	 * relationship is mapped here.
	 */
	@Column(name = "sped_reg_1601_idforma_pagamento")
	public Long getIdFormPagamento() {
		return idFormPagamento;
	}

	public void setIdFormPagamento(Long idFormPagamento) {
		this.idFormPagamento = idFormPagamento;
	}

	@ManyToOne
	@JoinColumn(name = "idnota_fiscal")
	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	@Column(name = "tipo_integracao")
	public String getTipoIntegracao() {
		return tipoIntegracao;
	}

	public void setTipoIntegracao(String tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}

	@Column(name = "bandeira")
	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	@Column(name = "cnpj_integrador")
	public String getCnpjIntegracao() {
		return cnpjIntegracao;
	}

	public void setCnpjIntegracao(String cnpjIntegracao) {
		this.cnpjIntegracao = cnpjIntegracao;
	}

	@Column(name = "cartao_codigo_autorizacao")
	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}

	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	@Column(name = "numero_pagamento")
	public int getNumeroPagamento() {
		return numeroPagamento;
	}

	public void setNumeroPagamento(int numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
	}

	/**
	 * The column keeps two decimal places, and montaPagamentoSefaz sends this value's toString, so
	 * its scale shows in the XML: 25.00 goes out as "25.00", an unscaled 25.5 as "25.5".
	 */
	@Column(name = "valor", precision = 10, scale = 2)
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	@Column(name = "descricao")
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Stored as the constant's ordinal position, so reordering or inserting constants in
	 * EFormaPagamento changes what existing rows mean.
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "forma_pagamento")
	public EFormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(EFormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	@Override
	public int compareTo(NotaFiscalPagamento o) {
		// Compares the codes as text ignoring case, so "01" sorts before "03"; both payments need
		// a non-null form.
		return this.getFormaPagamento().getCodigo().compareToIgnoreCase(o.getFormaPagamento().getCodigo());
	}
	
	/**
	 * formaPagamento and valor must be set before this is called; the card group is added only for
	 * two form codes, and its content depends on tipoIntegracao.
	 */
	public TNFe.InfNFe.Pag montaPagamentoSefaz() {
        TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag(this.formaPagamento.getCodigo());
        detPag.setVPag(this.valor.toString());
        // For these codes tipoIntegracao is compared directly, so it must be non-null here.
        if (this.formaPagamento.getCodigo().equals("03") || this.formaPagamento.getCodigo().equals("04")) {
            TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
            //Integrado
            if (this.tipoIntegracao.equals("1")) {
                // Type "1" is what gerarPagamento sets for TEF payments, and only then are the
                // integrator CNPJ, brand and authorization code sent.
                card.setTpIntegra(this.tipoIntegracao);
                card.setCNPJ(this.cnpjIntegracao);
                card.setTBand(this.bandeira);
                card.setCAut(this.codigoAutorizacao);
                //Não integrado
            } else {
                // Any other type sends only the type itself, so card fields left over from earlier
                // are not written to the XML.
                card.setTpIntegra(this.tipoIntegracao);
            }
            detPag.setCard(card);
        }
        // The generated class exposes its list through the getter, so adding to it is how the
        // detail gets attached.
        pag.getDetPag().add(detPag);
        return pag;
    }

	/**
	 * Copies a sale payment into this invoice payment; it must run before montaPagamentoSefaz,
	 * which reads the fields set here.
	 */
	public void gerarPagamento(VendaPagamento vendaPagamento) {
		// Store credit gets the deferred-payment description; every other form is described as
		// paid in full.
		if (vendaPagamento.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
			this.descricao = "PAGAMENTO A PRAZO";
		} else {
			this.descricao = "PAGAMENTO AVISTA";
		}
		// FORMA
		this.formaPagamento = vendaPagamento.getTipoPagamento().getFormaPagamento().getFormaNFe();
		// NUMERO
		if (vendaPagamento.getId() == null) {
			// A sale payment with no id yet gets number 1.
			this.setNumeroPagamento(1);
		} else {
			this.setNumeroPagamento(vendaPagamento.getId());
		}
		this.setValor(vendaPagamento.getValor());
		// The TEF branch sets type "1" and copies the three card fields; otherwise type "2" is set
		// and those fields keep whatever they held.
		if (vendaPagamento.getTipoPagamento().getTipoTef()) {
			// TEF
			this.tipoIntegracao = "1";
			this.cnpjIntegracao = vendaPagamento.getTipoPagamento().getCnpjIntegrador();
			this.bandeira = vendaPagamento.getTipoPagamento().getBandeira();
			this.codigoAutorizacao = vendaPagamento.getCodigoAutorizacaoCartao();
		} else {
			this.tipoIntegracao = "2";
		}
		// Both values come from the sale's payment form, linking this row to that form's acquirer
		// and id.
		this.adiquirente = vendaPagamento.getTipoPagamento().getFormaPagamento().getAdiquirente();
		this.idFormPagamento = vendaPagamento.getTipoPagamento().getFormaPagamento().getId();
	}

	@Override
	public int hashCode() {
		// Start 7, multiplier 53: a null id hashes to 371, matching equals, which also compares
		// only id.
		int hash = 7;
		hash = 53 * hash + Objects.hashCode(this.id);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so an instance of a subclass is never equal even with the
		// same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotaFiscalPagamento other = (NotaFiscalPagamento) obj;
		if (!Objects.equals(this.id, other.id)) {
			return false;
		}
		return true;
	}

}
