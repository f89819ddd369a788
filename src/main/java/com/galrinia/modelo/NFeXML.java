/*
 * JPA entity stored in table nfe_xml that holds the XML texts kept for one NF-e identifier: sent,
 * batch, batch receipt, response and cancellation documents, up to three correction letters, and a
 * registration date. It has no logic of its own. Fields are set and read only through plain
 * getters and setters, and loaded rows are kept in Hibernate's second-level cache.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE reads cached copies without locking, so a read made just after another
 * transaction's update may briefly see the old row.
 */
@Entity
@Table(name = "nfe_xml")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class NFeXML implements Serializable {

	/**
	 * Held fixed so that serialized instances, such as cached or detached copies, stay compatible
	 * while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * With allocationSize 1, each insert fetches the next value of seq_nfe_xml from the database
	 * instead of reserving a block in memory, so the sequence's increment has to be 1 as well.
	 */
	@Id
	@SequenceGenerator(name = "seq_nfe_xml", sequenceName = "seq_nfe_xml", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe_xml")
	@Column(name = "id")
	private Long id;
	
	@Column(name = "identificador_nfe")
	private String identificador_nfe;
	
	@Column(name = "tipo")
	private String tipo;
	
	/**
	 * No length is given here or on the other String columns, so schema generation would apply the
	 * JPA default of 255, and the real column type decides how much XML fits.
	 */
	@Column(name = "xml_envio")
	private String xml_envio;
	
	@Column(name = "xml_lote")
	private String xml_lote;
	
	@Column(name = "xml_lote_recibo")
	private String xml_lote_recibo;
	
	@Column(name = "xml_retorno")
	private String xml_retorno;
	
	@Column(name = "xml_cancelamento")
	private String xml_cancelamento;
	
	@Column(name = "xml_carta_correcao_1")
	private String xml_carta_correcao_1;
	
	@Column(name = "xml_carta_correcao_2")
	private String xml_carta_correcao_2;

	@Column(name = "xml_carta_correcao_3")
	private String xml_carta_correcao_3;
	
	/**
	 * Stored as a date only, with no time of day.
	 */
	@Column(name = "data_cadastro")
	private LocalDate data_cadastro;

	public Long getId() {
		return id;
	}

	public String getIdentificador_nfe() {
		return identificador_nfe;
	}

	public String getTipo() {
		return tipo;
	}

	public String getXml_envio() {
		return xml_envio;
	}

	public String getXml_lote() {
		return xml_lote;
	}

	public String getXml_lote_recibo() {
		return xml_lote_recibo;
	}

	public String getXml_retorno() {
		return xml_retorno;
	}

	public String getXml_cancelamento() {
		return xml_cancelamento;
	}

	public String getXml_carta_correcao_1() {
		return xml_carta_correcao_1;
	}

	public String getXml_carta_correcao_2() {
		return xml_carta_correcao_2;
	}

	public String getXml_carta_correcao_3() {
		return xml_carta_correcao_3;
	}

	public LocalDate getData_cadastro() {
		return data_cadastro;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdentificador_nfe(String identificador_nfe) {
		this.identificador_nfe = identificador_nfe;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setXml_envio(String xml_envio) {
		this.xml_envio = xml_envio;
	}

	public void setXml_lote(String xml_lote) {
		this.xml_lote = xml_lote;
	}

	public void setXml_lote_recibo(String xml_lote_recibo) {
		this.xml_lote_recibo = xml_lote_recibo;
	}

	public void setXml_retorno(String xml_retorno) {
		this.xml_retorno = xml_retorno;
	}

	public void setXml_cancelamento(String xml_cancelamento) {
		this.xml_cancelamento = xml_cancelamento;
	}

	public void setXml_carta_correcao_1(String xml_carta_correcao_1) {
		this.xml_carta_correcao_1 = xml_carta_correcao_1;
	}

	public void setXml_carta_correcao_2(String xml_carta_correcao_2) {
		this.xml_carta_correcao_2 = xml_carta_correcao_2;
	}

	public void setXml_carta_correcao_3(String xml_carta_correcao_3) {
		this.xml_carta_correcao_3 = xml_carta_correcao_3;
	}

	public void setData_cadastro(LocalDate data_cadastro) {
		this.data_cadastro = data_cadastro;
	}

}
