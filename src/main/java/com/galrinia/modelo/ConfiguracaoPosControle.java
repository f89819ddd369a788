/*
 * Holds the settings for one integration's connection and polling: an overall on/off switch, two
 * parallel credential sets (usuario, senha, chave) each with its own enable flag, a URL, a machine
 * name, the last import timestamp and a polling interval in minutes. Each value lives in a private
 * field exposed by a getter/setter pair. The column name for each value is declared on the getter
 * rather than on the field, so a property-based mapper reads through the getters and writes
 * through the matching setters. No setter validates its input or checks the other flags.
 */
package com.galrinia.modelo;

import java.time.LocalDateTime;

import javax.persistence.Column;

public class ConfiguracaoPosControle {
	
	  //Integracao Pos Controle
	private boolean posControleAtivo = false;
	/**
	 * Each credential set's enable flag is independent of posControleAtivo and nothing here keeps
	 * them consistent, so a set can read as enabled while the overall switch is off.
	 */
	private boolean posControleEmpresa1Ativar =  false;
	private String posControleEmpresa1Usuario;
	private String posControleEmpresa1Senha;
	private String posControleEmpresa1Chave;
	private boolean posControleEmpresa2Ativar = false;
	private String posControleEmpresa2Usuario;
	private String posControleEmpresa2Senha;
	private String posControleEmpresa2Chave;
	private String nomeMaquinaSincronizar;
	
	/**
	 * Null until set; a LocalDateTime carries no zone, so the moment it stands for depends on the
	 * zone that the writer and the reader assume.
	 */
	private LocalDateTime posControleDataUtimaImportacao;
	
	private String posControleURL;
	/**
	 * Defaults to 15 on construction; the setter accepts any int, including zero or negative
	 * values, without adjustment.
	 */
	private int posControleMinutosConsultarPedido = 15;
	
	/**
	 * Annotating the getter places the mapping on the property, so the getter and its setter must
	 * keep the same base name for the pair to be matched as one column.
	 */
	@Column(name="pos_controle_data_ultima_importacao")
	public LocalDateTime getPosControleDataUtimaImportacao() {
		return posControleDataUtimaImportacao;
	}
	public void setPosControleDataUtimaImportacao(LocalDateTime posControleDataUtimaImportacao) {
		this.posControleDataUtimaImportacao = posControleDataUtimaImportacao;
	}
	@Column(name="poscontrole_maquina_sincronizar")
	public String getNomeMaquinaSincronizar() {
		return nomeMaquinaSincronizar;
	}
	public void setNomeMaquinaSincronizar(String nomeMaquinaSincronizar) {
		this.nomeMaquinaSincronizar = nomeMaquinaSincronizar;
	}
	@Column(name="poscontrole_ativar")
	public boolean isPosControleAtivo() {
		return posControleAtivo;
	}
	public void setPosControleAtivo(boolean posControleAtivo) {
		this.posControleAtivo = posControleAtivo;
	}
	@Column(name="poscontrole_empresa_1_ativar")
	public boolean isPosControleEmpresa1Ativar() {
		return posControleEmpresa1Ativar;
	}
	public void setPosControleEmpresa1Ativar(boolean posControleEmpresa1Ativar) {
		this.posControleEmpresa1Ativar = posControleEmpresa1Ativar;
	}
	@Column(name="poscontrole_empresa_1_usuario")
	public String getPosControleEmpresa1Usuario() {
		return posControleEmpresa1Usuario;
	}
	public void setPosControleEmpresa1Usuario(String posControleEmpresa1Usuario) {
		this.posControleEmpresa1Usuario = posControleEmpresa1Usuario;
	}
	@Column(name="poscontrole_empresa_1_senha")
	public String getPosControleEmpresa1Senha() {
		return posControleEmpresa1Senha;
	}
	public void setPosControleEmpresa1Senha(String posControleEmpresa1Senha) {
		this.posControleEmpresa1Senha = posControleEmpresa1Senha;
	}
	@Column(name="poscontrole_empresa_1_chave")
	public String getPosControleEmpresa1Chave() {
		return posControleEmpresa1Chave;
	}
	public void setPosControleEmpresa1Chave(String posControleEmpresa1Chave) {
		this.posControleEmpresa1Chave = posControleEmpresa1Chave;
	}
	@Column(name="poscontrole_empresa_2_ativar")
	public boolean isPosControleEmpresa2Ativar() {
		return posControleEmpresa2Ativar;
	}
	public void setPosControleEmpresa2Ativar(boolean posControleEmpresa2Ativar) {
		this.posControleEmpresa2Ativar = posControleEmpresa2Ativar;
	}
	@Column(name="poscontrole_empresa_2_usuario")
	public String getPosControleEmpresa2Usuario() {
		return posControleEmpresa2Usuario;
	}
	public void setPosControleEmpresa2Usuario(String posControleEmpresa2Usuario) {
		this.posControleEmpresa2Usuario = posControleEmpresa2Usuario;
	}
	@Column(name="poscontrole_empresa_2_senha")
	public String getPosControleEmpresa2Senha() {
		return posControleEmpresa2Senha;
	}
	public void setPosControleEmpresa2Senha(String posControleEmpresa2Senha) {
		this.posControleEmpresa2Senha = posControleEmpresa2Senha;
	}
	@Column(name="poscontrole_empresa_2_chave")
	public String getPosControleEmpresa2Chave() {
		return posControleEmpresa2Chave;
	}
	public void setPosControleEmpresa2Chave(String posControleEmpresa2Chave) {
		this.posControleEmpresa2Chave = posControleEmpresa2Chave;
	}
	@Column(name="poscontrole_url")
	public String getPosControleURL() {
		return posControleURL;
	}
	public void setPosControleURL(String posControleURL) {
		this.posControleURL = posControleURL;
	}
	@Column(name="poscontrole_minutos_consultar_pedidos")
	public int getPosControleMinutosConsultarPedido() {
		return posControleMinutosConsultarPedido;
	}
	public void setPosControleMinutosConsultarPedido(int posControleMinutosConsultarPedido) {
		this.posControleMinutosConsultarPedido = posControleMinutosConsultarPedido;
	}
	

}
