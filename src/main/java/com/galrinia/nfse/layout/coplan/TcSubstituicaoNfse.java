/*
 * Pairs a cancellation request with the new declaration that replaces the note. Pedido is written
 * before Rps as propOrder fixes, and id goes out as the Id attribute.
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
 * Cancels an NFS-e and issues its replacement from a new declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcSubstituicaoNfse", propOrder = {"pedido", "rps"})
@Getter
@Setter
public class TcSubstituicaoNfse {

    @XmlAttribute(name = "Id")
    private String id;

    @XmlElement(name = "Pedido", required = true)
    private TcPedidoCancelamento pedido;

    // Holds a TcDeclaracaoPrestacaoServico, written under the element name Rps.
    @XmlElement(name = "Rps", required = true)
    private TcDeclaracaoPrestacaoServico rps;
}
