/*
 * JPA entity for one charge, stored in table cobranca and held in Hibernate's second-level cache.
 * Lombok generates its accessors and toString. Each charge can point to a contract, a receivable
 * and a bank account through foreign-key columns. A new instance starts as type AVULSA with value
 * one and the current timestamps.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoCobranca;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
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

@Getter
@Setter
@ToString
@Entity
@Table(name = "cobranca")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Cobranca implements Serializable{

	@Id
	@SequenceGenerator(name = "seq_cobranca", sequenceName = "seq_cobranca", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cobranca")
	@Column(name = "id")
	private Long id;

	/**
	 * The constant's name is stored, so renaming a TipoCobranca constant orphans existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	private TipoCobranca tipo = TipoCobranca.AVULSA;

	@ManyToOne
	@JoinColumn(name = "idcontrato")
	private ClienteContrato contrato;

	@ManyToOne
	@JoinColumn(name = "idconta_receber")
	private ContaReceber contaReceber;

	@ManyToOne
	@JoinColumn(name = "idconta_bancaria")
	private ContaBancaria contaBancaria;

	@Column(name = "descricao")
	private String descricao;

	/**
	 * Precision 20 with scale 5 allows up to 15 integer digits and 5 decimals.
	 */
	@Column(name = "valor", precision = 20, scale = 5)
	private BigDecimal valor = BigDecimal.ONE;

	@Column(name = "data_vencimento")
	private LocalDate dataVencimento;

	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro = LocalDateTime.now();

	/**
	 * This field is set only at construction and is never refreshed on later changes.
	 */
	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao = LocalDateTime.now();

}
