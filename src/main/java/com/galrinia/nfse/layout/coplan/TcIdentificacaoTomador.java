/*
 * Identifies the taker by an optional nested CpfCnpj plus optional municipal and state
 * registrations. If all three are null on a set object, the element is written empty.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The taker's CPF or CNPJ and registrations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoTomador", propOrder = {"cpfCnpj", "inscricaoMunicipal", "inscricaoEstadual"})
@Getter
@Setter
public class TcIdentificacaoTomador {

    @XmlElement(name = "CpfCnpj")
    private TcCpfCnpj cpfCnpj;

    @XmlElement(name = "InscricaoMunicipal")
    private String inscricaoMunicipal;

    // Written after InscricaoMunicipal, as propOrder fixes.
    @XmlElement(name = "InscricaoEstadual")
    private String inscricaoEstadual;
}
