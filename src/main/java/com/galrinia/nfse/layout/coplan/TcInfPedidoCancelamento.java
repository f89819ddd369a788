/*
 * Binds the body of a cancellation request: the Id attribute, the NFS-e being cancelled and an
 * optional cancellation code kept as a string.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * What is cancelled and why.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfPedidoCancelamento", propOrder = {"identificacaoNfse", "codigoCancelamento"})
@Getter
@Setter
public class TcInfPedidoCancelamento {

    @XmlAttribute(name = "Id")
    private String id;

    @XmlElement(name = "IdentificacaoNfse", required = true)
    private TcIdentificacaoNfse identificacaoNfse;

    // A string, so a code such as 1 is written exactly as set, with no numeric formatting.
    @XmlElement(name = "CodigoCancelamento")
    private String codigoCancelamento;
}
