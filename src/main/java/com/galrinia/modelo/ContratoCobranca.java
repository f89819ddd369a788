/*
 * Maps one row of contrato_cobranca to a JPA entity that ties a ClienteContrato and a
 * ContaBancaria to a description, amount and due date. Lombok generates getters, setters and
 * toString, and Hibernate keeps instances in the second-level cache with nonstrict read-write
 * concurrency.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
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

@Entity
@Table(name = "contrato_cobranca")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
public class ContratoCobranca implements Serializable {
	
	/**
	 * With allocationSize 1, each insert draws the next value directly from seq_contrato_cobranca.
	 */
	@Id
	@SequenceGenerator( name = "seq_contrato_cobranca", sequenceName = "seq_contrato_cobranca", allocationSize = 1)
	@GeneratedValue ( strategy = GenerationType.SEQUENCE, generator = "seq_contrato_cobranca" )
	@Column( name = "id" )
	private Long id;

	@ManyToOne
	@JoinColumn( name = "idcontrato" )
	private ClienteContrato contrato;
	
	@ManyToOne 
	@JoinColumn( name = "idconta_bancaria" )
	private ContaBancaria contaBancaria;
	
	@Column( name = "descricao" )
	private String descricao;
	
	/**
	 * Defaults to one; the column holds up to 20 digits, 5 of them after the decimal point.
	 */
	@Column( name = "valor", scale = 5, precision = 20 )
	private BigDecimal valor = BigDecimal.ONE;
	
	@Column( name = "data_vencimento" )
	private LocalDate dataVencimento;
	
	/**
	 * Both timestamps take the clock at construction; when an entity is loaded, Hibernate
	 * overwrites them with the stored values.
	 */
	@Column( name = "data_cadastro" )
	private LocalDateTime dataCadastro = LocalDateTime.now();
	
	@Column( name = "data_alteracao" )
	private LocalDateTime dataAlteracao = LocalDateTime.now();

}
