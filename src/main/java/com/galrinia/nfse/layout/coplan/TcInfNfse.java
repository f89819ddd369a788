/*
 * Reads the issued note from the service's reply. Known elements fill the typed fields. Any other
 * child element lands in outros as a DOM Element, and on marshalling those elements are written
 * back after the known ones.
 */
package com.galrinia.nfse.layout.coplan;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

import org.w3c.dom.Element;

/**
 * Data of an issued NFS-e: number, verification code and remarks; the rest is kept as it came.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfNfse", propOrder = {"numero", "codigoVerificacao", "dataEmissao", "nfseSubstituida", "outrasInformacoes", "outros"})
@Getter
@Setter
public class TcInfNfse {

    @XmlAttribute(name = "Id")
    private String id;

    @XmlElement(name = "Numero", required = true)
    private BigInteger numero;

    @XmlElement(name = "CodigoVerificacao", required = true)
    private String codigoVerificacao;

    // A plain string, so the date-time text is kept exactly as received and never parsed.
    @XmlElement(name = "DataEmissao")
    private String dataEmissao;

    // BigInteger, so long note numbers do not overflow.
    @XmlElement(name = "NfseSubstituida")
    private BigInteger nfseSubstituida;

    @XmlElement(name = "OutrasInformacoes")
    private String outrasInformacoes;

    @XmlAnyElement
    private List<Element> outros = new ArrayList<>();
}
