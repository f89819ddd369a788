/*
 * Bound through JAXB field access, each list entry becomes its own MensagemRetorno element
 * directly inside ListaMensagemRetorno, with no extra wrapper.
 */
package com.galrinia.nfse.layout.coplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * Errors returned by the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ListaMensagemRetorno")
@XmlType(name = "", propOrder = {"mensagemRetorno"})
@Getter
@Setter
public class ListaMensagemRetorno {

    // Starts empty, so a new object's getter gives an empty list, not null; an empty list writes
    // no MensagemRetorno elements.
    @XmlElement(name = "MensagemRetorno", required = true)
    private List<TcMensagemRetorno> mensagemRetorno = new ArrayList<>();
}
