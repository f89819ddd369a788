/*
 * Maps one CT-e key and value listed under an unloading city of a manifest, linked to its
 * MdfeCteCidadeDescarga through idmdfe_cidade_cte_descarga; @Data builds equals and hashCode from
 * all fields, including that parent.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * Equivale ao grupo infCTe
 *
 */
@Entity
@Data
@Table(name = "mdfe_cte")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@NoArgsConstructor
public class MdfeCte implements Serializable {

	@Id
	@SequenceGenerator(name = "seq_mdfe_cte", sequenceName = "seq_mdfe_cte", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_cte")
	@Column(name = "id")
	private Long id;

	/**
	 * Owning side of the parent's ctes list: the database stores this column, not the list, so the
	 * parent must be set before saving.
	 */
	@ManyToOne
	@JoinColumn(name = "idmdfe_cidade_cte_descarga")
	private MdfeCteCidadeDescarga cteCidadeDescarga;

	@Column(name = "chave")
	private String chave;
	
	/**
	 * Defaults to zero rather than null, though a caller can still set null through the generated
	 * setter.
	 */
	@Column(name = "valor")
	private BigDecimal valor=BigDecimal.ZERO;
	
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro=LocalDateTime.now();

	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao=LocalDateTime.now();

}
