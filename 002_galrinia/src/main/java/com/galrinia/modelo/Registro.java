package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoLicenca;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.Encrypter;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.persistence.Column;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mapping annotations sit on the getters, so persistence reads and writes state through these
 * accessors. Moving an annotation onto a field changes the access type for the whole entity.
 */
@Entity
@Table(name = "registro")
public class Registro implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(Registro.class);

	// ID do registro
	private Long id;

	// Id do usuario
	private Usuario usuario;

	// Estado da licenca
	private EEstadoLicenca estado;

	// Registro do código gerado do software
	private String chave;

	// Nome da estacao de trabalho
	private String estacaoTrabalho;

	// Mensagem de retorno da ativacao
	private String retornoAtivacao;

	// Data da instalacao
	private LocalDateTime dataInstalacao;

	// Data da ultima ativacao de registro
	private LocalDateTime dataUltimaAtivacao;

	// Modo restrito de verificacao do registro
	private Boolean modoRestrito = Boolean.FALSE;

	// Bloqueio da chave liberada pelo cliente
	private Boolean bloqueado = Boolean.FALSE;

	/**
	 * Id do banco dos dados
	 */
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
	 * Id do usuario
	 * 
	 * @return
	 */
	@ManyToOne
	@JoinColumn(name = "idusuario")
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	/**
	 * Estado da licenca do registro
	 * 
	 * @return
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "estado")
	public EEstadoLicenca getEstado() {
		// Stored as the ordinal, so reordering or inserting constants in EEstadoLicenca changes
		// what existing rows mean.
		return estado;
	}

	public void setEstado(EEstadoLicenca estado) {
		this.estado = estado;
	}

	@Column(name = "bloqueado")
	public Boolean getBloqueado() {
		return bloqueado;
	}

	public void setBloqueado(Boolean bloqueado) {
		this.bloqueado = bloqueado;
	}

	/**
	 * chave do sistema
	 * 
	 * @return
	 */
	@Column(name = "chave")
	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * nome da estacao de trabalho
	 * 
	 * @return
	 */
	@Column(name = "estacao_trabalho")
	public String getEstacaoTrabalho() {
		return estacaoTrabalho;
	}

	public void setEstacaoTrabalho(String estacaoTrabalho) {
		this.estacaoTrabalho = estacaoTrabalho;
	}

	/**
	 * Retorno da ativacao
	 * 
	 * @return
	 */
	@Column(name = "retorno_ativacao")
	public String getRetornoAtivacao() {
		return retornoAtivacao;
	}

	public void setRetornoAtivacao(String retornoAtivacao) {
		this.retornoAtivacao = retornoAtivacao;
	}

	/**
	 * Data da instalacao da chave de ativacao no computador
	 * 
	 * @return
	 */
	@Column(name = "data_instalacao")
	public LocalDateTime getDataInstalacao() {
		return dataInstalacao;
	}

	public void setDataInstalacao(LocalDateTime dataInstalacao) {
		this.dataInstalacao = dataInstalacao;
	}

	/**
	 * Data da ultima ativacao do registro
	 * 
	 * @return
	 */
	@Column(name = "data_ultima_ativacao")
	public LocalDateTime getDataUltimaAtivacao() {
		return dataUltimaAtivacao;
	}

	public void setDataUltimaAtivacao(LocalDateTime dataUltimaAtivacao) {
		this.dataUltimaAtivacao = dataUltimaAtivacao;
	}

	/**
	 * Modo restrito de verificacao do registro
	 * 
	 * @return
	 */
	@Column(name = "modo_restrito", nullable = true)
	public Boolean getModoRestrito() {
		return modoRestrito;
	}

	public void setModoRestrito(Boolean modoRestrito) {
		this.modoRestrito = modoRestrito;
	}

	/**
	 * Gera uma chave de ativacao com o numero de serie do disco do computador
	 * 
	 * @return
	 */
	private String gerarChaveAtivacao() {
		LocalDate hoje = LocalDate.now();
		// The key mixes the disk serial, CNPJ, IE and the current month and year as six digits
		// (MMyyyy). A key that matches in one month stops matching when the month turns.
		String conteudo = DadosEstacao.NUM_SERIE_DISCO + FormPrincipal.EMPRESA.getCnpj()
				+ FormPrincipal.EMPRESA.getIe() + hoje.format(DateTimeFormatter.ofPattern("MMyyyy"));
		final String contraSenha = Encrypter.encriptar(Encrypter.CHAVE, conteudo);
		return contraSenha;
	}

	/**
	 * Faz o registro da chave de ativacao
	 */
	public void criarRegistro() {
		// Reads the logged-in user and station name from static state, so these must be filled
		// before this call. chave is not set here.
		this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
		this.dataInstalacao = LocalDateTime.now();
		this.dataUltimaAtivacao = LocalDateTime.now();
		this.estacaoTrabalho = DadosEstacao.NOME_MAQUINA;
		this.estado = EEstadoLicenca.ATIVA;
	}

	/**
	 * Verifica o registro
	 * 
	 * @return
	 */
	public Boolean validar() {

		// Se o sistema estiver no modo permissivo
		if (this.modoRestrito == false) {
			// Both flags are unboxed, so a null modoRestrito or bloqueado throws
			// NullPointerException. A blocked key fails in either mode.
			if(this.bloqueado)return false;
			// verifica o registro com prazo de validade
			return verificarRegistroMensal();

		} else { // Caso o sistema tenha sido configurado para modo mais restrito
			if(this.bloqueado)return false;
			// Verificacao do registro a cada 360 dias
			return verificaAnual();
		}
	}

	/**
	 * Does not consult bloqueado or modoRestrito; only the online check decides.
	 */
	public Boolean validarOnline() {

		// verifica o registro com prazo de validade
		return verificaOnline();
	}

	/**
	 * verifica se o registro do sistema está de acordo com a normalidade
	 * 
	 * @return
	 */
	private boolean verificarRegistroMensal() {
		log.info("Sem modo registro de verificação");

		// A null chave throws here. A match needs the same disk, CNPJ, IE and month as when the
		// key was made. retornoAtivacao changes only in memory until the entity is saved.
		if (chave.equals(gerarChaveAtivacao())) {
			log.info("Chave validada do registro");
			retornoAtivacao = "Licença validada com sucesso";
			return Boolean.TRUE;
		} else {
			log.info("Registro inválido");
			retornoAtivacao = "Licença inválida";
			return Boolean.FALSE;
		}
	}

	/**
	 * Verifica o registro semestral
	 * 
	 * @return
	 */
	private Boolean verificaSemestral() {
		log.info("Com modo registro de verificação");

		// DAYS.between counts whole 24-hour periods, so 179 days and 23 hours counts as 179. A
		// null date throws.
		long diasRegistrados = ChronoUnit.DAYS.between(dataUltimaAtivacao, LocalDateTime.now());

		if (diasRegistrados < 180) {
			log.info("Registro com menos de 180 dias");
			return Boolean.TRUE;
		} else {
			log.info("Sem modo registro de verificação");
			return Boolean.FALSE;
		}

	}

	/**
	 * Verifica o registro online
	 * 
	 * @return
	 */
	private Boolean verificaOnline() {
		log.info("Com modo registro de verificação");

		long diasRegistrados = ChronoUnit.DAYS.between(dataUltimaAtivacao, LocalDateTime.now());

		// The decryption runs only when under 7 days, because && short-circuits. The decrypted key
		// must read REGISTRO_ONLINE, ignoring case.
		if (diasRegistrados < 7 && Encrypter.decriptar(Encrypter.CHAVE, chave).equalsIgnoreCase("REGISTRO_ONLINE")) {
			log.info("Registro com menos de 7 dias");
			return Boolean.TRUE;
		} else {
			log.info("Sem modo registro de verificação");
			return Boolean.FALSE;
		}

	}

	/**
	 * Verifica o registro anual
	 * 
	 * @return
	 */
	private Boolean verificaAnual() {
		log.info("Com modo registro de verificação");

		// A dataUltimaAtivacao later than now gives a negative count, which passes.
		long diasRegistrados = ChronoUnit.DAYS.between(dataUltimaAtivacao, LocalDateTime.now());

		// The limit is 360 days, not a calendar year.
		if (diasRegistrados < 360) {
			log.info("Registro com menos de 360 dias");
			return Boolean.TRUE;
		} else {
			log.info("Sem modo registro de verificação");
			return Boolean.FALSE;
		}

	}

}
