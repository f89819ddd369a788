/*
 * Holds the identification block of a transport document as plain mutable state: numbering, dates,
 * fiscal codes, place codes, contingency data and a nested tomador object. JPA column names are
 * attached to the fields, and every mapped column name here starts with "ide_" so the block's
 * columns can sit alongside others in one table. Callers fill it through setters and read it
 * through getters; nothing is validated or defaulted, so any field may stay null. equals and
 * hashCode both walk the same fields in the same order, tomador included, which keeps the two
 * consistent with each other.
 */
package com.galrinia.modelo;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embedded;

/**
 * Instances are compared by value: two objects with the same field contents, including an equal
 * tomador, are equal and hash alike. Because every field is mutable and feeds hashCode, changing
 * any field after placing an instance in a hash-based set or map leaves it filed under the old
 * hash and lookups will miss it.
 */
public class CteIdentificacao {

	/**
	 * Whole-number codes are boxed Integer rather than int, so an unset value is null instead of 0
	 * and survives a round trip through a nullable column.
	 */
	@Column(name = "ide_codigo_uf")
	private Integer codigoUf;
	@Column(name = "ide_codigo_cct")
	private String codigoCct;
	@Column(name = "ide_cfop")
	private String cfop;
	@Column(name = "ide_natureza_operacao")
	private String naturezaOperacao;
	@Column(name = "ide_modelo")
	private Integer modelo;
	@Column(name = "ide_serie")
	private Integer serie;
	@Column(name = "ide_numero")
	private Integer numero;
	/**
	 * LocalDateTime carries no zone or offset, so the stored value is whatever wall-clock time the
	 * caller supplied; equal instants recorded in different zones compare as different.
	 */
	@Column(name = "ide_data_emissao")
	private LocalDateTime dataEmissao;
	@Column(name = "ide_tipo_impressao")
	private Integer tipoImpressao;
	@Column(name = "ide_tipo_emissao")
	private Integer tipoEmissao;
	@Column(name = "ide_digito_verificador")
	private Integer digitoVerificador;
	@Column(name = "ide_tipo_ambiente")
	private Integer tipoAmbiente;
	@Column(name = "ide_tipo_cte")
	private Integer tipoCte;
	@Column(name = "ide_processo_emissao")
	private Integer processoEmissao;
	@Column(name = "ide_versao_processo")
	private String versaoProcesso;
	/**
	 * Three parallel groups follow, for envio, inicio and fim, each with a municipality code, a
	 * municipality name and a UF; the code is kept as a String, so leading zeros and non-numeric
	 * content are kept as given.
	 */
	@Column(name = "ide_codigo_municipio_envio")
	private String codigoMunicipioEnvio;
	@Column(name = "ide_municipio_envio")
	private String municipioEnvio;
	@Column(name = "ide_uf_envio")
	private String ufEnvio;
	@Column(name = "ide_modal")
	private String modal;
	@Column(name = "ide_tipo_de_servico")
	private Integer tipoDeServico;
	@Column(name = "ide_codigo_municipio_inicio")
	private String codigoMunicipioInicio;
	@Column(name = "ide_municipio_inicio")
	private String municipioInicio;
	@Column(name = "ide_uf_inicio")
	private String ufInicio;
	@Column(name = "ide_codigo_municipio_fim")
	private String codigoMunicipioFim;
	@Column(name = "ide_municipio_fim")
	private String municipioFim;
	@Column(name = "ide_uf_fim")
	private String ufFim;
	/**
	 * The field is named retirada but maps to the column ide_retira; queries written against the
	 * column must use that name.
	 */
	@Column(name = "ide_retira")
	private Integer retirada;
	@Column(name = "ide_detalhe_retirada")
	private String detalheRetirada;
	@Column(name = "ide_ind_ie_tomador")
	private Integer indIeTomador;
	/**
	 * Paired with justificativaContingencia below; the class does not check that either is set, or
	 * that both are set together.
	 */
	@Column(name = "ide_data_hora_contigencia")
	private LocalDateTime dataHoraContingencia;
	@Column(name = "ide_justificativa_contingencia")
	private String justificativaContingencia;
	@Embedded
	private CteIdentificacaoTomador tomador;

	/**
	 * Getters return the field as stored with no defaulting, so a never-set field comes back as
	 * null and callers must handle that before unboxing Integer values into int.
	 */
	public Integer getCodigoUf() {
		return codigoUf;
	}

	public String getCodigoCct() {
		return codigoCct;
	}

	public String getCfop() {
		return cfop;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public Integer getModelo() {
		return modelo;
	}

	public Integer getSerie() {
		return serie;
	}

	public Integer getNumero() {
		return numero;
	}

	public LocalDateTime getDataEmissao() {
		return dataEmissao;
	}

	public Integer getTipoImpressao() {
		return tipoImpressao;
	}

	public Integer getTipoEmissao() {
		return tipoEmissao;
	}

	public Integer getDigitoVerificador() {
		return digitoVerificador;
	}

	public Integer getTipoAmbiente() {
		return tipoAmbiente;
	}

	public Integer getTipoCte() {
		return tipoCte;
	}

	public Integer getProcessoEmissao() {
		return processoEmissao;
	}

	public String getVersaoProcesso() {
		return versaoProcesso;
	}

	public String getCodigoMunicipioEnvio() {
		return codigoMunicipioEnvio;
	}

	public String getMunicipioEnvio() {
		return municipioEnvio;
	}

	public String getUfEnvio() {
		return ufEnvio;
	}

	public String getModal() {
		return modal;
	}

	public Integer getTipoDeServico() {
		return tipoDeServico;
	}

	public String getCodigoMunicipioInicio() {
		return codigoMunicipioInicio;
	}

	public String getMunicipioInicio() {
		return municipioInicio;
	}

	public String getUfInicio() {
		return ufInicio;
	}

	public String getCodigoMunicipioFim() {
		return codigoMunicipioFim;
	}

	public String getMunicipioFim() {
		return municipioFim;
	}

	public String getUfFim() {
		return ufFim;
	}

	public Integer getRetirada() {
		return retirada;
	}

	public String getDetalheRetirada() {
		return detalheRetirada;
	}

	public Integer getIndIeTomador() {
		return indIeTomador;
	}

	public LocalDateTime getDataHoraContingencia() {
		return dataHoraContingencia;
	}

	public String getJustificativaContingencia() {
		return justificativaContingencia;
	}

	/**
	 * Returns the same reference held in the field, not a copy, so anything done to the returned
	 * object is seen by this instance and by its equals and hashCode.
	 */
	public CteIdentificacaoTomador getTomador() {
		return tomador;
	}

	/**
	 * Setters store the argument as given, null included, with no range or format check; the value
	 * is only constrained later by whatever the column definition enforces when it is written.
	 */
	public void setCodigoUf(Integer codigoUf) {
		this.codigoUf = codigoUf;
	}

	public void setCodigoCct(String codigoCct) {
		this.codigoCct = codigoCct;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public void setNaturezaOperacao(String naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public void setModelo(Integer modelo) {
		this.modelo = modelo;
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public void setDataEmissao(LocalDateTime dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public void setTipoImpressao(Integer tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	public void setTipoEmissao(Integer tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public void setDigitoVerificador(Integer digitoVerificador) {
		this.digitoVerificador = digitoVerificador;
	}

	public void setTipoAmbiente(Integer tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public void setTipoCte(Integer tipoCte) {
		this.tipoCte = tipoCte;
	}

	public void setProcessoEmissao(Integer processoEmissao) {
		this.processoEmissao = processoEmissao;
	}

	public void setVersaoProcesso(String versaoProcesso) {
		this.versaoProcesso = versaoProcesso;
	}

	public void setCodigoMunicipioEnvio(String codigoMunicipioEnvio) {
		this.codigoMunicipioEnvio = codigoMunicipioEnvio;
	}

	public void setMunicipioEnvio(String municipioEnvio) {
		this.municipioEnvio = municipioEnvio;
	}

	public void setUfEnvio(String ufEnvio) {
		this.ufEnvio = ufEnvio;
	}

	public void setModal(String modal) {
		this.modal = modal;
	}

	public void setTipoDeServico(Integer tipoDeServico) {
		this.tipoDeServico = tipoDeServico;
	}

	public void setCodigoMunicipioInicio(String codigoMunicipioInicio) {
		this.codigoMunicipioInicio = codigoMunicipioInicio;
	}

	public void setMunicipioInicio(String municipioInicio) {
		this.municipioInicio = municipioInicio;
	}

	public void setUfInicio(String ufInicio) {
		this.ufInicio = ufInicio;
	}

	public void setCodigoMunicipioFim(String codigoMunicipioFim) {
		this.codigoMunicipioFim = codigoMunicipioFim;
	}

	public void setMunicipioFim(String municipioFim) {
		this.municipioFim = municipioFim;
	}

	public void setUfFim(String ufFim) {
		this.ufFim = ufFim;
	}

	public void setRetirada(Integer retirada) {
		this.retirada = retirada;
	}

	public void setDetalheRetirada(String detalheRetirada) {
		this.detalheRetirada = detalheRetirada;
	}

	public void setIndIeTomador(Integer indIeTomador) {
		this.indIeTomador = indIeTomador;
	}

	public void setDataHoraContingencia(LocalDateTime dataHoraContingencia) {
		this.dataHoraContingencia = dataHoraContingencia;
	}

	public void setJustificativaContingencia(String justificativaContingencia) {
		this.justificativaContingencia = justificativaContingencia;
	}

	/**
	 * Stores the caller's reference directly; sharing one tomador object between two
	 * identification instances means a change through either is seen by both.
	 */
	public void setTomador(CteIdentificacaoTomador tomador) {
		this.tomador = tomador;
	}

	/**
	 * Compares field by field in declaration order and returns false at the first mismatch, so the
	 * cheapest differences are not necessarily found first; each field goes through the same
	 * null-aware test.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity shortcut: an object is always equal to itself without touching any field.
		if (o == this)
			return true;
		// instanceof is false for null, so equals(null) returns false here rather than throwing.
		if (!(o instanceof CteIdentificacao))
			return false;
		CteIdentificacao other = (CteIdentificacao) o;
		// Asks the other object whether it accepts this one; a subclass that overrides canEqual to
		// accept only its own type makes both directions of the comparison return false, keeping
		// equals symmetric across the hierarchy.
		if (!other.canEqual(this))
			return false;
		Object this$codigoUf = this.getCodigoUf();
		Object other$codigoUf = other.getCodigoUf();
		// Null-aware test used for every field: two nulls match, one null against a value does
		// not, and two values are compared with their own equals, so Integer 5 matches another
		// Integer 5 even if they are distinct boxes.
		if (this$codigoUf == null ? other$codigoUf != null : !this$codigoUf.equals(other$codigoUf))
			return false;
		Object this$codigoCct = this.getCodigoCct();
		Object other$codigoCct = other.getCodigoCct();
		if (this$codigoCct == null ? other$codigoCct != null : !this$codigoCct.equals(other$codigoCct))
			return false;
		Object this$cfop = this.getCfop();
		Object other$cfop = other.getCfop();
		if (this$cfop == null ? other$cfop != null : !this$cfop.equals(other$cfop))
			return false;
		Object this$naturezaOperacao = this.getNaturezaOperacao();
		Object other$naturezaOperacao = other.getNaturezaOperacao();
		if (this$naturezaOperacao == null ? other$naturezaOperacao != null
				: !this$naturezaOperacao.equals(other$naturezaOperacao))
			return false;
		Object this$modelo = this.getModelo();
		Object other$modelo = other.getModelo();
		if (this$modelo == null ? other$modelo != null : !this$modelo.equals(other$modelo))
			return false;
		Object this$serie = this.getSerie();
		Object other$serie = other.getSerie();
		if (this$serie == null ? other$serie != null : !this$serie.equals(other$serie))
			return false;
		Object this$numero = this.getNumero();
		Object other$numero = other.getNumero();
		if (this$numero == null ? other$numero != null : !this$numero.equals(other$numero))
			return false;
		Object this$dataEmissao = this.getDataEmissao();
		Object other$dataEmissao = other.getDataEmissao();
		// LocalDateTime equality is exact down to the nanosecond, so two emission times differing
		// only in fractional seconds make the objects unequal.
		if (this$dataEmissao == null ? other$dataEmissao != null : !this$dataEmissao.equals(other$dataEmissao))
			return false;
		Object this$tipoImpressao = this.getTipoImpressao();
		Object other$tipoImpressao = other.getTipoImpressao();
		if (this$tipoImpressao == null ? other$tipoImpressao != null : !this$tipoImpressao.equals(other$tipoImpressao))
			return false;
		Object this$tipoEmissao = this.getTipoEmissao();
		Object other$tipoEmissao = other.getTipoEmissao();
		if (this$tipoEmissao == null ? other$tipoEmissao != null : !this$tipoEmissao.equals(other$tipoEmissao))
			return false;
		Object this$digitoVerificador = this.getDigitoVerificador();
		Object other$digitoVerificador = other.getDigitoVerificador();
		if (this$digitoVerificador == null ? other$digitoVerificador != null
				: !this$digitoVerificador.equals(other$digitoVerificador))
			return false;
		Object this$tipoAmbiente = this.getTipoAmbiente();
		Object other$tipoAmbiente = other.getTipoAmbiente();
		if (this$tipoAmbiente == null ? other$tipoAmbiente != null : !this$tipoAmbiente.equals(other$tipoAmbiente))
			return false;
		Object this$tipoCte = this.getTipoCte();
		Object other$tipoCte = other.getTipoCte();
		if (this$tipoCte == null ? other$tipoCte != null : !this$tipoCte.equals(other$tipoCte))
			return false;
		Object this$processoEmissao = this.getProcessoEmissao();
		Object other$processoEmissao = other.getProcessoEmissao();
		if (this$processoEmissao == null ? other$processoEmissao != null
				: !this$processoEmissao.equals(other$processoEmissao))
			return false;
		Object this$versaoProcesso = this.getVersaoProcesso();
		Object other$versaoProcesso = other.getVersaoProcesso();
		if (this$versaoProcesso == null ? other$versaoProcesso != null
				: !this$versaoProcesso.equals(other$versaoProcesso))
			return false;
		Object this$codigoMunicipioEnvio = this.getCodigoMunicipioEnvio();
		Object other$codigoMunicipioEnvio = other.getCodigoMunicipioEnvio();
		if (this$codigoMunicipioEnvio == null ? other$codigoMunicipioEnvio != null
				: !this$codigoMunicipioEnvio.equals(other$codigoMunicipioEnvio))
			return false;
		Object this$municipioEnvio = this.getMunicipioEnvio();
		Object other$municipioEnvio = other.getMunicipioEnvio();
		if (this$municipioEnvio == null ? other$municipioEnvio != null
				: !this$municipioEnvio.equals(other$municipioEnvio))
			return false;
		Object this$ufEnvio = this.getUfEnvio();
		Object other$ufEnvio = other.getUfEnvio();
		if (this$ufEnvio == null ? other$ufEnvio != null : !this$ufEnvio.equals(other$ufEnvio))
			return false;
		Object this$modal = this.getModal();
		Object other$modal = other.getModal();
		if (this$modal == null ? other$modal != null : !this$modal.equals(other$modal))
			return false;
		Object this$tipoDeServico = this.getTipoDeServico();
		Object other$tipoDeServico = other.getTipoDeServico();
		if (this$tipoDeServico == null ? other$tipoDeServico != null : !this$tipoDeServico.equals(other$tipoDeServico))
			return false;
		Object this$codigoMunicipioInicio = this.getCodigoMunicipioInicio();
		Object other$codigoMunicipioInicio = other.getCodigoMunicipioInicio();
		if (this$codigoMunicipioInicio == null ? other$codigoMunicipioInicio != null
				: !this$codigoMunicipioInicio.equals(other$codigoMunicipioInicio))
			return false;
		Object this$municipioInicio = this.getMunicipioInicio();
		Object other$municipioInicio = other.getMunicipioInicio();
		if (this$municipioInicio == null ? other$municipioInicio != null
				: !this$municipioInicio.equals(other$municipioInicio))
			return false;
		Object this$ufInicio = this.getUfInicio();
		Object other$ufInicio = other.getUfInicio();
		if (this$ufInicio == null ? other$ufInicio != null : !this$ufInicio.equals(other$ufInicio))
			return false;
		Object this$codigoMunicipioFim = this.getCodigoMunicipioFim();
		Object other$codigoMunicipioFim = other.getCodigoMunicipioFim();
		if (this$codigoMunicipioFim == null ? other$codigoMunicipioFim != null
				: !this$codigoMunicipioFim.equals(other$codigoMunicipioFim))
			return false;
		Object this$municipioFim = this.getMunicipioFim();
		Object other$municipioFim = other.getMunicipioFim();
		if (this$municipioFim == null ? other$municipioFim != null : !this$municipioFim.equals(other$municipioFim))
			return false;
		Object this$ufFim = this.getUfFim();
		Object other$ufFim = other.getUfFim();
		if (this$ufFim == null ? other$ufFim != null : !this$ufFim.equals(other$ufFim))
			return false;
		Object this$retirada = this.getRetirada();
		Object other$retirada = other.getRetirada();
		if (this$retirada == null ? other$retirada != null : !this$retirada.equals(other$retirada))
			return false;
		Object this$detalheRetirada = this.getDetalheRetirada();
		Object other$detalheRetirada = other.getDetalheRetirada();
		if (this$detalheRetirada == null ? other$detalheRetirada != null
				: !this$detalheRetirada.equals(other$detalheRetirada))
			return false;
		Object this$indIeTomador = this.getIndIeTomador();
		Object other$indIeTomador = other.getIndIeTomador();
		if (this$indIeTomador == null ? other$indIeTomador != null : !this$indIeTomador.equals(other$indIeTomador))
			return false;
		Object this$dataHoraContingencia = this.getDataHoraContingencia();
		Object other$dataHoraContingencia = other.getDataHoraContingencia();
		if (this$dataHoraContingencia == null ? other$dataHoraContingencia != null
				: !this$dataHoraContingencia.equals(other$dataHoraContingencia))
			return false;
		Object this$justificativaContingencia = this.getJustificativaContingencia();
		Object other$justificativaContingencia = other.getJustificativaContingencia();
		if (this$justificativaContingencia == null ? other$justificativaContingencia != null
				: !this$justificativaContingencia.equals(other$justificativaContingencia))
			return false;
		Object this$tomador = this.getTomador();
		Object other$tomador = other.getTomador();
		// The nested object is compared with its own equals, so the outcome here depends entirely
		// on how that class defines equality.
		if (this$tomador == null ? other$tomador != null : !this$tomador.equals(other$tomador))
			return false;
		// Reached only when every field has matched, including the case where all fields are null
		// on both sides.
		return true;
	}

	/**
	 * Returns true for this class and any subclass; a subclass adding fields of its own is
	 * expected to override this so plain instances of this class are not treated as equal to it.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof CteIdentificacao;
	}

	/**
	 * Folds each field into an int accumulator by multiplying by 59 and adding the field's hash,
	 * with 43 standing in for null, visiting fields in the same order as equals so equal objects
	 * always produce equal hashes; int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		// Starting at 1 rather than 0 keeps leading null or zero-hash fields from collapsing to
		// the same value as an empty start.
		int result = 1;
		Object $codigoUf = this.getCodigoUf();
		// Example: codigoUf = 35 gives 1 * 59 + 35 = 94, since an Integer hashes to its own value;
		// if codigoUf is null the step gives 1 * 59 + 43 = 102, and a following null codigoCct
		// gives 102 * 59 + 43 = 6061.
		result = result * 59 + ($codigoUf == null ? 43 : $codigoUf.hashCode());
		Object $codigoCct = this.getCodigoCct();
		result = result * 59 + ($codigoCct == null ? 43 : $codigoCct.hashCode());
		Object $cfop = this.getCfop();
		result = result * 59 + ($cfop == null ? 43 : $cfop.hashCode());
		Object $naturezaOperacao = this.getNaturezaOperacao();
		result = result * 59 + ($naturezaOperacao == null ? 43 : $naturezaOperacao.hashCode());
		Object $modelo = this.getModelo();
		result = result * 59 + ($modelo == null ? 43 : $modelo.hashCode());
		Object $serie = this.getSerie();
		result = result * 59 + ($serie == null ? 43 : $serie.hashCode());
		Object $numero = this.getNumero();
		result = result * 59 + ($numero == null ? 43 : $numero.hashCode());
		Object $dataEmissao = this.getDataEmissao();
		// LocalDateTime's hash covers both date and time, consistent with the exact comparison
		// done in equals.
		result = result * 59 + ($dataEmissao == null ? 43 : $dataEmissao.hashCode());
		Object $tipoImpressao = this.getTipoImpressao();
		result = result * 59 + ($tipoImpressao == null ? 43 : $tipoImpressao.hashCode());
		Object $tipoEmissao = this.getTipoEmissao();
		result = result * 59 + ($tipoEmissao == null ? 43 : $tipoEmissao.hashCode());
		Object $digitoVerificador = this.getDigitoVerificador();
		result = result * 59 + ($digitoVerificador == null ? 43 : $digitoVerificador.hashCode());
		Object $tipoAmbiente = this.getTipoAmbiente();
		result = result * 59 + ($tipoAmbiente == null ? 43 : $tipoAmbiente.hashCode());
		Object $tipoCte = this.getTipoCte();
		result = result * 59 + ($tipoCte == null ? 43 : $tipoCte.hashCode());
		Object $processoEmissao = this.getProcessoEmissao();
		result = result * 59 + ($processoEmissao == null ? 43 : $processoEmissao.hashCode());
		Object $versaoProcesso = this.getVersaoProcesso();
		result = result * 59 + ($versaoProcesso == null ? 43 : $versaoProcesso.hashCode());
		Object $codigoMunicipioEnvio = this.getCodigoMunicipioEnvio();
		result = result * 59 + ($codigoMunicipioEnvio == null ? 43 : $codigoMunicipioEnvio.hashCode());
		Object $municipioEnvio = this.getMunicipioEnvio();
		result = result * 59 + ($municipioEnvio == null ? 43 : $municipioEnvio.hashCode());
		Object $ufEnvio = this.getUfEnvio();
		result = result * 59 + ($ufEnvio == null ? 43 : $ufEnvio.hashCode());
		Object $modal = this.getModal();
		result = result * 59 + ($modal == null ? 43 : $modal.hashCode());
		Object $tipoDeServico = this.getTipoDeServico();
		result = result * 59 + ($tipoDeServico == null ? 43 : $tipoDeServico.hashCode());
		Object $codigoMunicipioInicio = this.getCodigoMunicipioInicio();
		result = result * 59 + ($codigoMunicipioInicio == null ? 43 : $codigoMunicipioInicio.hashCode());
		Object $municipioInicio = this.getMunicipioInicio();
		result = result * 59 + ($municipioInicio == null ? 43 : $municipioInicio.hashCode());
		Object $ufInicio = this.getUfInicio();
		result = result * 59 + ($ufInicio == null ? 43 : $ufInicio.hashCode());
		Object $codigoMunicipioFim = this.getCodigoMunicipioFim();
		result = result * 59 + ($codigoMunicipioFim == null ? 43 : $codigoMunicipioFim.hashCode());
		Object $municipioFim = this.getMunicipioFim();
		result = result * 59 + ($municipioFim == null ? 43 : $municipioFim.hashCode());
		Object $ufFim = this.getUfFim();
		result = result * 59 + ($ufFim == null ? 43 : $ufFim.hashCode());
		Object $retirada = this.getRetirada();
		result = result * 59 + ($retirada == null ? 43 : $retirada.hashCode());
		Object $detalheRetirada = this.getDetalheRetirada();
		result = result * 59 + ($detalheRetirada == null ? 43 : $detalheRetirada.hashCode());
		Object $indIeTomador = this.getIndIeTomador();
		result = result * 59 + ($indIeTomador == null ? 43 : $indIeTomador.hashCode());
		Object $dataHoraContingencia = this.getDataHoraContingencia();
		result = result * 59 + ($dataHoraContingencia == null ? 43 : $dataHoraContingencia.hashCode());
		Object $justificativaContingencia = this.getJustificativaContingencia();
		result = result * 59 + ($justificativaContingencia == null ? 43 : $justificativaContingencia.hashCode());
		Object $tomador = this.getTomador();
		// The nested object's hashCode must agree with its equals for this class's hash to stay
		// consistent with its own equals.
		result = result * 59 + ($tomador == null ? 43 : $tomador.hashCode());
		// The result changes whenever any field changes, so it must be recomputed rather than
		// cached.
		return result;
	}
}
