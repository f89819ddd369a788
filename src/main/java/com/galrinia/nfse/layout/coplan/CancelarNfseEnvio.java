/*
 * JAXB binds the root element straight to the field, so the Lombok accessors serve only Java
 * callers.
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
 * Request to cancel an NFS-e.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CancelarNfseEnvio")
@XmlType(name = "", propOrder = {"pedido"})
@Getter
@Setter
public class CancelarNfseEnvio {

    // Marked required for a generated schema, yet a null request is simply left out when
    // marshalling.
    @XmlElement(name = "Pedido", required = true)
    private TcPedidoCancelamento pedido;
}
