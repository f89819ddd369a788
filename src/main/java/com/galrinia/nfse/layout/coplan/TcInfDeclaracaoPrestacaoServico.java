/*
 * Carries the body of a declaration: the optional RPS, the competence date, the service, the
 * provider, the optional taker and three tax-regime codes. JAXB writes the children in propOrder
 * order. The id field goes on the element as the Id attribute, outside that order.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.Getter;
import lombok.Setter;

/**
 * What the provider declares: the RPS, the service, the provider, the taker and the tax regime flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfDeclaracaoPrestacaoServico", propOrder = {"rps", "competencia", "servico", "prestador", "tomador", "regimeEspecialTributacao", "optanteSimplesNacional", "incentivoFiscal"})
@Getter
@Setter
public class TcInfDeclaracaoPrestacaoServico {

    @XmlAttribute(name = "Id")
    private String id;

    @XmlElement(name = "Rps")
    private TcInfRps rps;

    // Marshalled as xs:date, so only the date part of the calendar is written.
    @XmlElement(name = "Competencia", required = true)
    @XmlSchemaType(name = "date")
    private XMLGregorianCalendar competencia;

    @XmlElement(name = "Servico", required = true)
    private TcDadosServico servico;

    @XmlElement(name = "Prestador", required = true)
    private TcIdentificacaoPrestador prestador;

    @XmlElement(name = "Tomador")
    private TcDadosTomador tomador;

    @XmlElement(name = "RegimeEspecialTributacao")
    private Byte regimeEspecialTributacao;

    // Like the other two codes, a Byte wrapper: a null value is left out of the XML instead of
    // being sent as zero.
    @XmlElement(name = "OptanteSimplesNacional", required = true)
    private Byte optanteSimplesNacional;

    @XmlElement(name = "IncentivoFiscal", required = true)
    private Byte incentivoFiscal;
}
