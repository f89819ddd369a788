/*
 * Holds one electronic invoice's XML at each stage (pending, authorized, three correction letters,
 * cancellation, contingency) and its invalidation data, each field mapped to a named column;
 * Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import java.time.LocalDateTime;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeXML {

	@Column(name = "xml_pendente")
	private String xml_pendente = "";

	@Column(name = "xml_autorizado")
	private String xmlAutorizado = "";

	@Column(name = "xml_carta_correcao_1")
	private String xmlCartaCorrecao1 = "";

	@Column(name = "xml_carta_correcao_2")
	private String xmlCartaCorrecao2 = "";

	@Column(name = "xml_carta_correcao_3")
	private String xmlCartaCorrecao3 = "";

	@Column(name = "xml_cancelamento")
	private String xmlCancelamento = "";

	@Column(name = "xml_contingencia")
	private String xmlContingencia = "";

	/**
	 * The XML strings above start empty, but the invalidation date, XML, return and protocol below
	 * start null until set; this flag starts false.
	 */
	@Column(name = "inutilizada")
	private Boolean inutilizada = false;

	@Column(name = "data_inutilizacao")
	private LocalDateTime dataInutilizacao;

	@Column(name = "xml_inutilizacao")
	private String xmlInutilizacao;

	@Column(name = "xml_inutilizacao_retorno")
	private String xmlInutilizacaoRetorno;

	@Column(name = "protocolo_inutilizacao")
	private String protocoloInutilizacao;

}
