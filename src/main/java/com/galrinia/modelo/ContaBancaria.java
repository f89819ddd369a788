/*
 * JPA entity for one row of table conta_bancaria: a bank account linked to a Banco, with account
 * and person types stored as enum names, identifying text fields and two timestamps. Lombok
 * generates the getters, setters and toString.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.TipoContaBancaria;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Hibernate second-level cache uses a nonstrict read-write strategy, so a cached copy can
 * briefly be stale after a concurrent update.
 */
@Entity
@Table(name = "conta_bancaria")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
public class ContaBancaria implements Serializable {

	/**
	 * With allocationSize 1, each insert takes exactly one value from the database sequence.
	 */
	@Id
	@SequenceGenerator(name = "seq_conta_bancaria", sequenceName = "seq_conta_bancaria", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_conta_bancaria")
	@Column(name = "id")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "idbanco")
	private Banco banco;

	/**
	 * STRING stores the constant's name, so renaming a constant breaks existing rows, while
	 * reordering constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_conta")
	private TipoContaBancaria tipo;

	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_pessoa")
	private ETipoPessoa tipoPessoa;

	@Column(name = "nome")
	private String nome;

	@Column(name = "descricao")
	private String descricao;

	@Column(name = "cpf_cnpj")
	private String cpfCnpj;

	@Column(name = "agencia")
	private String agencia;

	@Column(name = "numero")
	private String numero;

	@Column(name = "operacao")
	private String operacao;

	@Column(name = "observacao")
	private String observacao;

	/**
	 * Both timestamps default to the construction time, and a loaded row's stored values replace
	 * them.
	 */
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro = LocalDateTime.now();

	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao = LocalDateTime.now();
}
