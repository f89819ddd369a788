/*
 * Describes the RPS inside a declaration: its identification, issue date, status and, optionally,
 * the identification of a replaced RPS. TcIdentificacaoRps serves for both identifications.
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
 * The RPS of the declaration: its identification, date, status and the RPS it replaces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfRps", propOrder = {"identificacaoRps", "dataEmissao", "status", "rpsSubstituido"})
@Getter
@Setter
public class TcInfRps {

    @XmlAttribute(name = "Id")
    private String id;

    @XmlElement(name = "IdentificacaoRps", required = true)
    private TcIdentificacaoRps identificacaoRps;

    // Written as xs:date, so only the date fields of the calendar reach the XML and any time of
    // day is dropped.
    @XmlElement(name = "DataEmissao", required = true)
    @XmlSchemaType(name = "date")
    private XMLGregorianCalendar dataEmissao;

    @XmlElement(name = "Status", required = true)
    private Byte status;

    // Null leaves RpsSubstituido out of the XML entirely.
    @XmlElement(name = "RpsSubstituido")
    private TcIdentificacaoRps rpsSubstituido;
}
