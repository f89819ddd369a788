/*
 * JPA entity holding one workstation's card-payment terminal settings: store code, server address,
 * station name, terminal number, pin-pad port, the two CNPJ numbers and a multiple-receipt flag.
 * It also keeps a running counter that retornaContador advances before returning it. The counter
 * changes only in memory, so callers must save the entity to keep the new value. Rows are cached
 * in Hibernate's second-level cache with nonstrict read-write.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "tef_estacao_trabalho")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@ToString
public class TefEstacaoTrabalho implements Serializable {

	
	@Id
	@SequenceGenerator(name = "seq_tef_estacao_trabalho", sequenceName = "seq_tef_estacao_trabalho", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_tef_estacao_trabalho")
	@Column(name = "id")
	@Getter @Setter
	private Long id;
	
	/**
	 * Lazy: the company is loaded on first access, which needs an open Hibernate session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idempresa")
	@Getter @Setter
	private Empresa empresa = FormPrincipal.EMPRESA;
	
	@Column(name = "codigo_loja")
	@Getter @Setter
	private String codigoLoja;
	
	@Column(name = "endereco_sitef")
	@Getter @Setter
	private String enderecoSitef;
	
	@Column(name = "nome_estacao")
	@Getter @Setter
	private String nomeEstacao;
	
	@Column(name = "numero_terminal")
	@Getter @Setter
	private String numeroTerminal;
	
	@Column(name = "porta_pimpad")
	@Getter @Setter
	private String portaPimPad;
	
	@Column(name = "cnpj_loja")
	@Getter @Setter
	private String cnpjLoja;
	
	@Column(name = "cnpj_softhouse")
	@Getter @Setter
	private String cnpjSofthouse;
	
	@Column(name = "multiplos_cupom")
	@Getter @Setter
	private Boolean multiplosCupom = Boolean.FALSE;
	
	/**
	 * Starts at 1, so a new instance's first retornaContador call returns "2".
	 */
	@Column(name = "contador")
	@Getter @Setter
	private Long contador = 1L;
	
	/**
	 * Unboxes contador, so a null value, for example from a null column, throws
	 * NullPointerException here.
	 */
	private void incrementarContador() {
		this.contador++;
	}
	
	/**
	 * Increments first, then returns the new value as text; for example, a stored 5 yields "6" and
	 * leaves contador at 6.
	 */
	public String retornaContador() {
		incrementarContador();
		return String.valueOf(this.contador);
	}

}
