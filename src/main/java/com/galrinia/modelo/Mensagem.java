package com.galrinia.modelo;

import java.io.Serializable;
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Cached copies in the second-level cache may be briefly stale after an update. Equality covers
 * every field, id included, so the hash changes once the id is assigned. The defaults below apply
 * only to new instances; loaded rows take the stored values. This means dataHoraAlertar defaults
 * to the creation moment, so the alert shows at once.
 */
@Entity
@Cacheable
@Table(name = "mensagem")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Mensagem implements Serializable {
	
	/**
	 * allocationSize 1 fetches one sequence value per insert, so the database sequence must also
	 * step by 1.
	 */
	@Id
	@SequenceGenerator(name = "seq_mensagem", sequenceName = "seq_mensagem", allocationSize = 1)	
	@GeneratedValue(strategy = GenerationType.SEQUENCE , generator = "seq_mensagem")
	@Column(name = "id")
	private Long id;
	
	//Usuario remetente da mensagem
	@ManyToOne
	@JoinColumn( name = "idusuario_remetente" )
	private Usuario usuarioRemetente;
	
	//Usuario destinatario da mensagem
	@ManyToOne
	@JoinColumn( name = "idusuario_destinatario" )
	private Usuario usuarioDestinatario;
	
	//Mensagem
	@Column( name = "mensagem" )
	private String mensagem;
	
	//Resposta
	@Column( name = "resposta" )
	private String resposta;	
	
	//Indica se o usuario destinatario leu a mensagem
	@Column( name = "lida" )
	private Boolean lida = Boolean.FALSE;
	
	//Indica se o usuario que recebeu a mensagem respondeu
	@Column( name = "respondida" )
	private Boolean respondida = Boolean.FALSE;
	
	//Indica se o destinatario confirmou a mensagem
	@Column( name = "confirmada" )
	private Boolean confirmada = Boolean.FALSE;
	
	//Data e hora para exibir o alerta
	@Column( name = "data_hora_alertar" )
	private LocalDateTime dataHoraAlertar = LocalDateTime.now();
	
	//Data criacao
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();
    
    //Data alteracao
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
