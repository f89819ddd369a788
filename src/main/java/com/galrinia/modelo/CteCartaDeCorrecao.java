/*
 * Maps one row of cte_carta_de_correcao to a cached JPA entity holding a correction tied to a
 * CteObj. It stores the correction text; the altered group, field, item number and value; an
 * XML-generated flag and XML location; and a status, reason and protocol, all as strings. Lombok
 * @Data supplies accessors, equals, hashCode and toString.
 */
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

import lombok.Data;

@Entity
@Table(name = "cte_carta_de_correcao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CteCartaDeCorrecao implements Serializable {

	/**
	 * allocationSize 1 makes each insert take the next seq_cte_carta_de_correcao value directly.
	 */
	@Id
	@SequenceGenerator( name = "seq_cte_carta_de_correcao", sequenceName = "seq_cte_carta_de_correcao", allocationSize = 1)
	@GeneratedValue ( strategy = GenerationType.SEQUENCE, generator = "seq_cte_carta_de_correcao" )
	@Column( name = "id" )
	private Long id;
	
	@ManyToOne
	@JoinColumn( name = "idcte" )
	private CteObj cte;
	
	@Column( name = "desc_evento" )
	private String descEvento;
	
	@Column( name = "inf_correcao" )
	private String infCorrecao;

	@Column( name = "grupo_alterado" )
	private String grupoAlterado;

	@Column( name = "campo_alterado" )
	private String campoAlterado;

	@Column( name = "valor_alterado" )
	private String valorAlterado;

	/**
	 * Kept as text like the other altered-data fields, so no numeric check happens here.
	 */
	@Column( name = "nro_item_alterado" )
	private String nroItemAlterado;

	@Column( name = "x_cond_uso" )
	private String xCondUso;

	/**
	 * Starts as FALSE for new objects; as a Boolean wrapper it can still be set to null.
	 */
	@Column( name = "gerado_xml" )
	private Boolean geradoXml = Boolean.FALSE;
	
	@Column( name = "localizacao_xml" )
	private String localizacaoXml;
	
	/**
	 * For this field Lombok names the accessors getCStatus and setCStatus.
	 */
	@Column( name = "c_status" )
	private String cStatus;
	
	@Column( name = "x_motivo" )
	private String xMotivo;
	
	@Column( name = "protocolo" )
	private String protocolo;
	
	@Column( name = "data_cadastro" )
	private LocalDateTime dataCadastro = LocalDateTime.now();
	
	@Column( name = "data_alteracao" )
	private LocalDateTime dataAlteracao = LocalDateTime.now();

}
