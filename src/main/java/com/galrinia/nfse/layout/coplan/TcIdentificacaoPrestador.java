/*
 * Identifies the provider in a declaration by a nested CpfCnpj and an optional municipal
 * registration; each is left out of the XML when null.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The provider: CPF or CNPJ and municipal registration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoPrestador", propOrder = {"cpfCnpj", "inscricaoMunicipal"})
@Getter
@Setter
public class TcIdentificacaoPrestador {

    @XmlElement(name = "CpfCnpj")
    private TcCpfCnpj cpfCnpj;

    // A string, so any leading zeros are kept.
    @XmlElement(name = "InscricaoMunicipal")
    private String inscricaoMunicipal;
}
