/*
 * Maps the database view VIEW_NOTA_FISCAL_REGISTRADA, one row per registered fiscal note, onto a
 * read-only JPA entity, with Lombok generating the accessors, equals, hashCode and toString;
 * Hibernate's @Immutable means changes to loaded instances are never written back.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

import lombok.Data;

/**
 * The generated equals and hashCode compare every field, not just id.
 */
@Data
@Entity
@Immutable
@Table(name = "VIEW_NOTA_FISCAL_REGISTRADA")
public class ViewNotaFiscalRegistrada implements Serializable {

	@Id
	@Column(name = "id")
	private Long id;

	/**
	 * Enums are stored by constant name, so renaming a constant stops it matching the view's
	 * stored text.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	private TipoNotaFiscal tipo;

	@Enumerated(EnumType.STRING)
	@Column(name = "estado")
	private EStatusNotaFiscal estado;

	@Column(name = "numero")
	private Long numero;

	@Column(name = "destinatario")
	private String destinatario;

	/**
	 * The zero default applies only to instances built with new; a loaded row takes the column's
	 * value, which may be null.
	 */
	@Column(name = "total_nfe", precision = 20, scale = 10)
	private BigDecimal totalNFe = BigDecimal.ZERO;

	@Column(name = "modelo")
	private String modelo;

	@Column(name = "data_alteracao")
	private LocalDate dataAlteracao;

	@Column(name = "data_criacao")
	private LocalDate dataCriacao;

	@Column(name = "cfop_nf")
	private String cfopNf;

	@Column(name = "cod_situacao")
	private String codSituacao;

	/**
	 * Kept as raw text, unlike the LocalDate columns, so no date parsing happens on load.
	 */
	@Column(name = "data_hora_autorizacao")
	private String dataHoraAutorizacao;

	@Column(name = "descricao_situacao")
	private String descricaoSituacao;

	@Column(name = "observacao")
	private String observacao;

	@Column(name = "data_entrada_saida")
	private String dataEntradaSaida;

	@Column(name = "devolucao_de_venda")
	private Boolean devolucaoDeVenda = Boolean.FALSE;

	@Column(name = "chave_nfe")
	private String chaveNFe;

	@Column(name = "natureza_operacao")
	private String naturezaOperacao;

	@Column(name = "serie")
	private Integer serie;

	@Column(name = "tipo_ambiente")
	private Integer tipoAmbiente;

	@Column(name = "tipo_emissao")
	private Integer tipoEmissao;

	
}
