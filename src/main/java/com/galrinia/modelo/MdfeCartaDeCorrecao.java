/*
 * Persists one correction-letter event for a manifest. It holds the corrected group, field, value
 * and item number, and the use-conditions text. It also records whether XML was generated and
 * where it was stored, and the authority's reply as a status code, reason and protocol. Lombok
 * @Data builds accessors, equals, hashCode and toString over every field, and Hibernate's
 * second-level cache holds the entity.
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
import lombok.NoArgsConstructor;

/**
 * Equivale ao grupo infEvento da Carta de correção
 * 
 * Representa o infEvento da Carta de correção 
 *
 */
@Entity
@Data
@Table(name = "mdfe_carta_de_correcao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@NoArgsConstructor
public class MdfeCartaDeCorrecao implements Serializable {

	/**
	 * allocationSize 1 makes Hibernate take every new id straight from the database sequence, so
	 * the sequence must step by 1.
	 */
	@Id
	@SequenceGenerator(name = "seq_mdfe_carta_de_correcao", sequenceName = "seq_mdfe_carta_de_correcao", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_carta_de_correcao")
	@Column(name = "id")
	private Long id;
	
	@ManyToOne
	@JoinColumn(name = "idmdfe")
	private CteObj mdfe;

	@Column(name = "desc_evento")
	private String descEvento;

	@Column(name = "inf_correcao")
	private String infCorrecao;

	@Column(name = "grupo_alterado")
	private String grupoAlterado;

	@Column(name = "campo_alterado")
	private String campoAlterado;

	@Column(name = "valor_alterado")
	private String valorAlterado;

	@Column(name = "nro_item_alterado")
	private String nroItemAlterado;

	@Column(name = "x_cond_uso")
	private String xCondUso;

	/**
	 * Starts false, so a new correction counts as not yet turned into XML until something sets it.
	 */
	@Column(name = "gerado_xml")
	private Boolean geradoXml = false;
	
	@Column(name = "localizacao_xml")
	private String localizacaoXml;
	
	@Column(name = "c_status")
	private String cStatus;
	
	@Column(name = "x_motivo")
	private String xMotivo;
	
	@Column(name = "protocolo")
	private String protocolo;
	
	/**
	 * Both timestamps take the moment the Java object is built; nothing in this class refreshes
	 * data_alteracao on later updates.
	 */
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro=LocalDateTime.now();

	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao=LocalDateTime.now();
	
}
