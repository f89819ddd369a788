/*
 * Holds one row of invoice emission settings, such as series, environment, emission form, access
 * keys and a value limit, with no logic beyond its accessors. JPA maps the columns through the
 * annotated getters, and Hibernate keeps the entity in its second-level cache. Enums are stored by
 * name, the Ponteiro link is loaded lazily, and equality and hashing rest on id alone.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EAmbienteEmissaoNFe;
import com.galrinia.enumerador.EFormaEmissaoNFe;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ETipoImpressaoNFe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE updates the second-level cache without locking, so right after a change
 * another session may briefly read the old settings.
 */
@Entity
@Table(name = "nota_fiscal_parametro")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class NotaFiscalParametro implements Serializable {

	private Long id;
	private String descricao;
	private String serie;
	private String cNF;
	private String fusoHorarioNF;
	private ETipoImpressaoNFe tpImpressaoNFe;
	private EFormaEmissaoNFe formaEmissaoNFe;
	private EModeloDocInvoicy modelo;
	private String justificativaContigencia;
	private EAmbienteEmissaoNFe ambienteEmissao;
	private String chaveParceiro;
	private String chaveComunicacaoHomologacao;
	private String chaveComunicacaoProducao;
	/**
	 * New instances start at zero; a loaded row replaces this through the setter, so a null column
	 * leaves null here.
	 */
	private BigDecimal limiteValorNFe = BigDecimal.ZERO;
	private Ponteiro ponteiro;
	private String condicaoUsoCCe;

	/**
	 * Property access comes from this annotated getter; the seq_hibernate sequence gives one id
	 * per insert.
	 */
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

	@Column(name = "descricao", length = 255)
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Length values such as 10 shape the generated schema; nothing in this class checks string
	 * length before saving.
	 */
	@Column(name = "serie", length = 10)
	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	@Column(name = "fuso_horario_nf", length = 10)
	public String getFusoHorarioNF() {
		return fusoHorarioNF;
	}

	public void setFusoHorarioNF(String fusoHorarioNF) {
		this.fusoHorarioNF = fusoHorarioNF;
	}

	/**
	 * The lowercase c in getcNF keeps the bean property name as cNF under JavaBeans naming.
	 */
	@Column(name = "codigo_nf_chave", length = 50)
	public String getcNF() {
		return cNF;
	}

	public void setcNF(String cNF) {
		this.cNF = cNF;
	}

	/**
	 * Stored by constant name, so renaming a constant breaks existing rows, while reordering
	 * constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_impressao_nota_fiscal", length = 50)
	public ETipoImpressaoNFe getTpImpressaoNFe() {
		return tpImpressaoNFe;
	}

	public void setTpImpressaoNFe(ETipoImpressaoNFe tpImpressaoNFe) {
		this.tpImpressaoNFe = tpImpressaoNFe;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "modelo", length = 50)
	public EModeloDocInvoicy getModelo() {
		return modelo;
	}

	public void setModelo(EModeloDocInvoicy modelo) {
		this.modelo = modelo;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "forma_emissao_nota_fiscal", length = 50)
	public EFormaEmissaoNFe getFormaEmissaoNFe() {
		return formaEmissaoNFe;
	}

	public void setFormaEmissaoNFe(EFormaEmissaoNFe formaEmissaoNFe) {
		this.formaEmissaoNFe = formaEmissaoNFe;
	}

	@Column(name = "justificativa_nota_fiscal_contigencia", length = 255)
	public String getJustificativaContigencia() {
		return justificativaContigencia;
	}

	public void setJustificativaContigencia(String justificativaContigencia) {
		this.justificativaContigencia = justificativaContigencia;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "ambiente_emissao_nota_fiscal", length = 50)
	public EAmbienteEmissaoNFe getAmbienteEmissao() {
		return ambienteEmissao;
	}

	public void setAmbienteEmissao(EAmbienteEmissaoNFe ambienteEmissao) {
		this.ambienteEmissao = ambienteEmissao;
	}

	/**
	 * Lazy: the Ponteiro row is fetched on first access, which needs an open Hibernate session,
	 * otherwise Hibernate throws on access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idponteiro")
	public Ponteiro getPonteiro() {
		return ponteiro;
	}

	public void setPonteiro(Ponteiro ponteiro) {
		this.ponteiro = ponteiro;
	}

	/**
	 * Three separate key columns; nothing in this class chooses between the homologation and
	 * production keys based on ambienteEmissao.
	 */
	@Column(name = "chave_parceiro")
	public String getChaveParceiro() {
		return chaveParceiro;
	}

	public void setChaveParceiro(String chaveParceiro) {
		this.chaveParceiro = chaveParceiro;
	}

	@Column(name = "chave_comunicacao_homologacao")
	public String getChaveComunicacaoHomologacao() {
		return chaveComunicacaoHomologacao;
	}

	public void setChaveComunicacaoHomologacao(String chaveComunicacaoHomologacao) {
		this.chaveComunicacaoHomologacao = chaveComunicacaoHomologacao;
	}

	@Column(name = "chave_comunicacao_producao")
	public String getChaveComunicacaoProducao() {
		return chaveComunicacaoProducao;
	}

	public void setChaveComunicacaoProducao(String chaveComunicacaoProducao) {
		this.chaveComunicacaoProducao = chaveComunicacaoProducao;
	}

	@Column(name = "limite_total_nfe", precision = 10, scale = 2)
	public BigDecimal getLimiteValorNFe() {
		return limiteValorNFe;
	}

	public void setLimiteValorNFe(BigDecimal limiteValorNFe) {
		this.limiteValorNFe = limiteValorNFe;
	}

	/**
	 * Mapped to an unbounded text column, unlike the length-limited strings above.
	 */
	@Column(name = "condicao_uso_cce", columnDefinition = "text")
	public String getCondicaoUsoCCe() {
		return condicaoUsoCCe;
	}

	public void setCondicaoUsoCCe(String condicaoUsoCCe) {
		this.condicaoUsoCCe = condicaoUsoCCe;
	}

	@Override
	public int hashCode() {
		// Start 3, multiplier 97: a null id hashes to 291.
		int hash = 3;
		hash = 97 * hash + Objects.hashCode(this.id);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class match is required and only id is compared, so two unsaved instances whose
		// ids are both null are equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotaFiscalParametro other = (NotaFiscalParametro) obj;
		if (!Objects.equals(this.id, other.id)) {
			return false;
		}
		return true;
	}

}
