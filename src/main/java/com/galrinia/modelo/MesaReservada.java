/*
 * Records a reservation of a Mesa for a date, optionally tied to a Cliente, with a description, a
 * phone and an EstadoMesa state that starts as LIVRE and is stored by name. Timestamps start at
 * construction time, and selecionado is transient, so it never reaches the table.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoMesa;

import java.io.Serializable;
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
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Cached with NONSTRICT_READ_WRITE, so a cached reservation can briefly show a stale estado after
 * another session updates it; Lombok equality covers every field, selecionado included.
 */
@Entity
@Cacheable
@Table(name = "mesa_reservada")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MesaReservada implements Serializable {

	/**
	 * allocationSize 1 makes each insert read one value from the sequence instead of reserving a
	 * block of ids.
	 */
	@Id
	@SequenceGenerator(name = "seq_mesa_reservada", sequenceName = "seq_mesa_reservada", allocationSize = 1)	
	@GeneratedValue(strategy = GenerationType.SEQUENCE , generator = "seq_mesa_reservada")
	@Column(name = "id")
	private Long id;
	
	@ManyToOne
	@JoinColumn( name = "idmesa" )
	private Mesa mesa;
	
	@ManyToOne
	@JoinColumn( name = "idcliente" )
	private Cliente cliente;
	
	//Descricao
	@Column( name = "descricao" )
	private String descricao;
	
	//Telefone
	@Column( name = "telefone" )
	private String telefone; 	
	
	//Data reserva
	@Column( name = "data_reserva" )
	private LocalDate dataReserva;
	
	//Estado da reserva
	@Column(name = "estado" )
	@Enumerated(EnumType.STRING)
	private EstadoMesa estado = EstadoMesa.LIVRE;

	//Data cadastro
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();
    
    //Data alteracao
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    
    //Selecionado
    @Transient
    private Boolean selecionado = Boolean.FALSE;    
	
}
