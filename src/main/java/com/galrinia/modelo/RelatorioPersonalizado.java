/*
 * JPA entity for one row of relatorio_personalizado: a report definition with a type, a name, a
 * menu title, a file location, its SQL text, two on/off flags, two timestamps and ten title/value
 * parameter pairs. Lombok @Data generates the accessors, equals, hashCode and toString.
 * Hibernate's second-level cache uses NONSTRICT_READ_WRITE, so a cached copy may briefly lag a
 * concurrent update.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoRelatorio;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

/**
 * Mapeamento entre a Classe/Objeto e a tabela(relatorio_personalizado) no banco de dados
 * 
 */
@Entity
@Data
@Table(name = "relatorio_personalizado")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RelatorioPersonalizado implements Serializable{
	
	/**
	 * Each insert takes one value from the database sequence, since allocationSize 1 keeps no
	 * block of ids in memory.
	 */
	@Id
	@SequenceGenerator(name = "seq_relatorio_personalizado", sequenceName = "seq_relatorio_personalizado", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_relatorio_personalizado")
	@Column(name = "id")
	private Long id;	
	
	/**
	 * The enum constant's name is stored as text, so renaming a TipoRelatorio constant stops
	 * existing rows from loading.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	private TipoRelatorio tipo;	
	
	@Column(name = "nome")
	private String nome;
	
	/**
	 * The Java name titulo differs from column titulo_menu, and JPQL queries must use titulo.
	 */
	@Column(name = "titulo_menu")
	private String titulo;
	
	@Column(name = "local_arquivo")
	private String localArquivo;

	/**
	 * No length is set, so schema generation uses the JPA default of 255 characters for the SQL
	 * text.
	 */
	@Column(name = "sql_relatorio")
	private String sqlRelatorio;	

	/**
	 * The default of true applies only to objects built with new. Loaded rows take the stored
	 * value, which may be null.
	 */
	@Column(name = "ativo")
	private Boolean ativo = true;	
	
	@Column(name = "ativar_parametro")
	private Boolean ativarParametro = true;
	
	/**
	 * Nothing in this class fills either timestamp.
	 */
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro;
	
	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao;
	
	/**
	 * Each nome_parametro_NN column maps to tituloParametroNN and each parametro_NN column to
	 * parametroNN.
	 */
	@Column(name = "nome_parametro_01")
	private String tituloParametro01;
	
	@Column(name = "parametro_01")
	private String parametro01;
	
	@Column(name = "nome_parametro_02")
	private String tituloParametro02;
	
	@Column(name = "parametro_02")
	private String parametro02;
	
	@Column(name = "nome_parametro_03")
	private String tituloParametro03;
	
	@Column(name = "parametro_03")
	private String parametro03;
	
	@Column(name = "nome_parametro_04")
	private String tituloParametro04;
	
	@Column(name = "parametro_04")
	private String parametro04;
	
	@Column(name = "nome_parametro_05")
	private String tituloParametro05;
	
	@Column(name = "parametro_05")
	private String parametro05;
	
	@Column(name = "nome_parametro_06")
	private String tituloParametro06;
	
	@Column(name = "parametro_06")
	private String parametro06;
	
	@Column(name = "nome_parametro_07")
	private String tituloParametro07;
	
	@Column(name = "parametro_07")
	private String parametro07;
	
	@Column(name = "nome_parametro_08")
	private String tituloParametro08;
	
	@Column(name = "parametro_08")
	private String parametro08;
	
	@Column(name = "nome_parametro_09")
	private String tituloParametro09;
	
	@Column(name = "parametro_09")
	private String parametro09;
	
	@Column(name = "nome_parametro_10")
	private String tituloParametro10;
	
	@Column(name = "parametro_10")
	private String parametro10;
}
