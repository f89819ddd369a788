/*
 * Binds the RPS query to XML through JAXB field access, writing IdentificacaoRps before Prestador
 * as propOrder lists them.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * Query of the NFS-e issued from an RPS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ConsultarNfseRpsEnvio")
@XmlType(name = "", propOrder = {"identificacaoRps", "prestador"})
@Getter
@Setter
public class ConsultarNfseRpsEnvio {

    // Both elements are marked required, which only makes them mandatory in a generated schema;
    // JAXB still leaves out either one if it is null.
    @XmlElement(name = "IdentificacaoRps", required = true)
    private TcIdentificacaoRps identificacaoRps;

    @XmlElement(name = "Prestador", required = true)
    private TcIdentificacaoPrestador prestador;
}
