/*
 * Holds the settings for a bank collection (boleto) API: activation and homologacao flags, access
 * values, the beneficiary's identity and address, automatic negativar and protestar rules with
 * their day counts, payment validity, juros and multa settings, and fixed slots of informativo and
 * mensagem text. Each value sits in a private field with a getter/setter pair whose getter carries
 * the column name. The only logic is in the two methods at the end. Both fill a BeneficiarioFinal
 * request object, one from this object's fields and the other from fixed literal values.
 */
package com.galrinia.modelo;

import com.galrinia.integracao.sicredicobranca.dto.registrar.BeneficiarioFinal;

import java.math.BigDecimal;

import javax.persistence.Column;

public class ConfiguracaoSicrediCobrancaApi {
	
	/**
	 * Primitive flags like this one default to false, so a new instance starts inactive and with
	 * homologacao off until a setter or a loaded row changes them.
	 */
	private boolean ativar;
	private boolean homologacao;
	private String token;
	private String posto;
	private String cooperativa;
	
	private String beneficiarioTipoPessoa;
	private String beneficiarioCodigo;
	private String beneficiarioNome;
	private String beneficiarioDocumento;
	private String beneficiarioLogradouro;
	/**
	 * beneficiarioNumero is a primitive int and is 0 when never set, while beneficiarioCep is an
	 * Integer and stays null; populaBeneficiarioFinalProducao passes each on as it is, so a
	 * missing number arrives as 0 and a missing CEP as null.
	 */
	private int beneficiarioNumero;
	private Integer beneficiarioCep;
	private String beneficiarioCidade;
	private String beneficiarioUf;
	
	private String usuario;
	private String senha;
	
	/**
	 * Separate from ativar: the two flags are stored in different columns and neither setter
	 * touches the other.
	 */
	private boolean beneficiarioAtivar;
	
	/**
	 * Each automatic action pairs a flag with a day count; the int counts default to 0 and are
	 * kept even while their flag is false, so turning a flag back on reuses the count already
	 * stored.
	 */
	private boolean negativarAutomatico;
	private int diasNegativacao;
	private boolean protestarAutomatico;
	private int diasProtestar;
	
	private boolean validadePagamento;
	private int diasValidade;
	/**
	 * juros and multa are BigDecimal and stay null until set, unlike the int day counts;
	 * cobrarJuros, tipoJuros and juros are stored independently, so a rate can be present while
	 * charging is off.
	 */
	private boolean cobrarJuros;
	private String tipoJuros;
	private BigDecimal juros;
	private boolean cobrarMulta;
	private BigDecimal multa;
	
	/**
	 * Fixed numbered slots, five informativo and four mensagem fields, each mapped to its own
	 * column, so adding a line means adding a field, an accessor pair and a column.
	 */
	private String informativo1;
	private String informativo2;
	private String informativo3;
	private String informativo4;
	private String informativo5;
	
	private String mensagem1;
	private String mensagem2;
	private String mensagem3;
	private String mensagem4;
	
	
	/**
	 * The column name sits on the getter; the matching setter must keep the same property name for
	 * the pair to map to that column.
	 */
	@Column(name="sicredi_boleto_api_ativar")
	public boolean isAtivar() {
		return ativar;
	}
	public void setAtivar(boolean ativar) {
		this.ativar = ativar;
	}
	@Column(name="sicredi_boleto_api_homologacao")	
	public boolean isHomologacao() {
		return homologacao;
	}
	public void setHomologacao(boolean homologacao) {
		this.homologacao = homologacao;
	}
	@Column(name="sicredi_boleto_api_posto")
	public String getPosto() {
		return posto;
	}
	public void setPosto(String posto) {
		this.posto = posto;
	}
	@Column(name="sicredi_boleto_api_cooperativa")
	public String getCooperativa() {
		return cooperativa;
	}
	public void setCooperativa(String cooperativa) {
		this.cooperativa = cooperativa;
	}
	@Column(name="sicredi_boleto_api_token_p")
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	@Column(name="sicredi_boleto_api_beneficiario_tipo")
	public String getBeneficiarioTipoPessoa() {
		return beneficiarioTipoPessoa;
	}
	public void setBeneficiarioTipoPessoa(String beneficiarioTipoPessoa) {
		this.beneficiarioTipoPessoa = beneficiarioTipoPessoa;
	}
	@Column(name="sicredi_boleto_api_beneficiario_codigo")
	public String getBeneficiarioCodigo() {
		return beneficiarioCodigo;
	}
	public void setBeneficiarioCodigo(String beneficiarioCodigo) {
		this.beneficiarioCodigo = beneficiarioCodigo;
	}
	@Column(name="sicredi_boleto_api_beneficiario_nome")
	public String getBeneficiarioNome() {
		return beneficiarioNome;
	}
	public void setBeneficiarioNome(String beneficiarioNome) {
		this.beneficiarioNome = beneficiarioNome;
	}
	@Column(name="sicredi_boleto_api_beneficiario_documento")
	public String getBeneficiarioDocumento() {
		return beneficiarioDocumento;
	}
	public void setBeneficiarioDocumento(String beneficiarioDocumento) {
		this.beneficiarioDocumento = beneficiarioDocumento;
	}
	@Column(name="sicredi_boleto_api_beneficiario_logradouro")
	public String getBeneficiarioLogradouro() {
		return beneficiarioLogradouro;
	}
	public void setBeneficiarioLogradouro(String beneficiarioLogradouro) {
		this.beneficiarioLogradouro = beneficiarioLogradouro;
	}
	@Column(name="sicredi_boleto_api_beneficiario_numero")
	public int getBeneficiarioNumero() {
		return beneficiarioNumero;
	}
	public void setBeneficiarioNumero(int beneficiarioNumero) {
		this.beneficiarioNumero = beneficiarioNumero;
	}
	@Column(name="sicredi_boleto_api_beneficiario_cep")
	public Integer getBeneficiarioCep() {
		return beneficiarioCep;
	}
	public void setBeneficiarioCep(Integer beneficiarioCep) {
		this.beneficiarioCep = beneficiarioCep;
	}
	@Column(name="sicredi_boleto_api_beneficiario_cidade")
	public String getBeneficiarioCidade() {
		return beneficiarioCidade;
	}
	public void setBeneficiarioCidade(String beneficiarioCidade) {
		this.beneficiarioCidade = beneficiarioCidade;
	}
	@Column(name="sicredi_boleto_api_beneficiario_uf")
	public String getBeneficiarioUf() {
		return beneficiarioUf;
	}
	public void setBeneficiarioUf(String beneficiarioUf) {
		this.beneficiarioUf = beneficiarioUf;
	}
	@Column(name="sicredi_boleto_api_beneficiario_usuario")
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	@Column(name="sicredi_boleto_api_beneficiario_senha")
	public String getSenha() {
		return senha;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}
	@Column(name="sicredi_boleto_beneficiario_final_ativar")
	public boolean isBeneficiarioAtivar() {
		return beneficiarioAtivar;
	}
	public void setBeneficiarioAtivar(boolean beneficiarioAtivar) {
		this.beneficiarioAtivar = beneficiarioAtivar;
	}
	@Column(name="sicredi_boleto_negativar_automatico")
	public boolean isNegativarAutomatico() {
		return negativarAutomatico;
	}
	public void setNegativarAutomatico(boolean negativarAutomatico) {
		this.negativarAutomatico = negativarAutomatico;
	}
	@Column(name="sicredi_boleto_dias_negativacao")
	public int getDiasNegativacao() {
		return diasNegativacao;
	}
	public void setDiasNegativacao(int diasNegativacao) {
		this.diasNegativacao = diasNegativacao;
	}
	@Column(name="sicredi_boleto_protestar_automatico")
	public boolean isProtestarAutomatico() {
		return protestarAutomatico;
	}
	public void setProtestarAutomatico(boolean protestarAutomatico) {
		this.protestarAutomatico = protestarAutomatico;
	}
	@Column(name="sicredi_boleto_dias_protestar")
	public int getDiasProtestar() {
		return diasProtestar;
	}
	public void setDiasProtestar(int diasProtestar) {
		this.diasProtestar = diasProtestar;
	}
	@Column(name="sicredi_boleto_validade_pagamento")
	public boolean isValidadePagamento() {
		return validadePagamento;
	}
	public void setValidadePagamento(boolean validadePagamento) {
		this.validadePagamento = validadePagamento;
	}
	@Column(name="sicredi_boleto_dias_validade_pagamento")
	public int getDiasValidade() {
		return diasValidade;
	}
	public void setDiasValidade(int diasValidade) {
		this.diasValidade = diasValidade;
	}
	@Column(name="sicredi_boleto_cobrar_juros")
	public boolean isCobrarJuros() {
		return cobrarJuros;
	}
	public void setCobrarJuros(boolean cobrarJuros) {
		this.cobrarJuros = cobrarJuros;
	}
	@Column(name="sicredi_boleto_tipo_de_juros")
	public String getTipoJuros() {
		return tipoJuros;
	}
	public void setTipoJuros(String tipoJuros) {
		this.tipoJuros = tipoJuros;
	}
	@Column(name="sicredi_boleto_juros")
	public BigDecimal getJuros() {
		return juros;
	}
	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}
	@Column(name="sicredi_boleto_cobrar_multa")
	public boolean isCobrarMulta() {
		return cobrarMulta;
	}
	public void setCobrarMulta(boolean cobrarMulta) {
		this.cobrarMulta = cobrarMulta;
	}
	@Column(name="sicredi_boleto_multa")
	public BigDecimal getMulta() {
		return multa;
	}
	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}
	@Column(name="sicredi_boleto_informativo1")
	public String getInformativo1() {
		return informativo1;
	}
	public void setInformativo1(String informativo1) {
		this.informativo1 = informativo1;
	}
	@Column(name="sicredi_boleto_informativo2")
	public String getInformativo2() {
		return informativo2;
	}
	public void setInformativo2(String informativo2) {
		this.informativo2 = informativo2;
	}
	@Column(name="sicredi_boleto_informativo3")
	public String getInformativo3() {
		return informativo3;
	}
	public void setInformativo3(String informativo3) {
		this.informativo3 = informativo3;
	}
	@Column(name="sicredi_boleto_informativo4")
	public String getInformativo4() {
		return informativo4;
	}
	public void setInformativo4(String informativo4) {
		this.informativo4 = informativo4;
	}
	@Column(name="sicredi_boleto_informativo5")
	public String getInformativo5() {
		return informativo5;
	}
	public void setInformativo5(String informativo5) {
		this.informativo5 = informativo5;
	}
	@Column(name="sicredi_boleto_mensagem1")
	public String getMensagem1() {
		return mensagem1;
	}
	public void setMensagem1(String mensagem1) {
		this.mensagem1 = mensagem1;
	}
	@Column(name="sicredi_boleto_mensagem2")
	public String getMensagem2() {
		return mensagem2;
	}
	public void setMensagem2(String mensagem2) {
		this.mensagem2 = mensagem2;
	}
	@Column(name="sicredi_boleto_mensagem3")
	public String getMensagem3() {
		return mensagem3;
	}
	public void setMensagem3(String mensagem3) {
		this.mensagem3 = mensagem3;
	}
	@Column(name="sicredi_boleto_mensagem4")
	public String getMensagem4() {
		return mensagem4;
	}
	public void setMensagem4(String mensagem4) {
		this.mensagem4 = mensagem4;
	}
	

	/**
	 * Copies the eight beneficiary fields into the given object, overwriting what it held. The
	 * argument must be non-null because its setters are called directly. No field of this object
	 * is checked, so null strings and a null CEP pass through unchanged.
	 */
	public void populaBeneficiarioFinalProducao(BeneficiarioFinal beneficiario) {
		
		beneficiario.setCep(this.beneficiarioCep);
		beneficiario.setCidade(this.beneficiarioCidade);
		beneficiario.setDocumento(this.beneficiarioDocumento);
		beneficiario.setLogradouro(this.beneficiarioLogradouro);
		beneficiario.setNome(this.beneficiarioNome);
		beneficiario.setNumeroEndereco(this.beneficiarioNumero);
		beneficiario.setTipoPessoa(this.beneficiarioTipoPessoa);
		beneficiario.setUf(this.beneficiarioUf);
	}
	
	/**
	 * Fills the same eight properties as populaBeneficiarioFinalProducao but with fixed literals,
	 * ignoring every field of this object; neither method reads homologacao, so choosing between
	 * them is left to the caller.
	 */
	public void popularBeneficiarioFinalHomologacao(BeneficiarioFinal beneficiario) {
		beneficiario.setCep(91250000);
		beneficiario.setCidade("PORTO ALEGRE");
		beneficiario.setDocumento("65613259585");
		beneficiario.setLogradouro("RUA DOUTOR VARGAS NETO 180");
		beneficiario.setNome("TESTE FAKE");
		beneficiario.setNumeroEndereco(119);
		beneficiario.setTipoPessoa("PESSOA_FISICA");
		beneficiario.setUf("RS");
	}
	
	
}
