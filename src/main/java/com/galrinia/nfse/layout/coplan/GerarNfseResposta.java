/*
 * Unmarshals the issue reply through JAXB field access, expecting ListaNfse before
 * ListaMensagemRetorno.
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
 * Reply to GerarNfseEnvio: the issued NFS-e, or the error messages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GerarNfseResposta")
@XmlType(name = "", propOrder = {"listaNfse", "listaMensagemRetorno"})
@Getter
@Setter
public class GerarNfseResposta {

    // Optional, so it is null when the reply has no ListaNfse element.
    @XmlElement(name = "ListaNfse")
    private TcListaNfse listaNfse;

    // Optional as well; null means the reply held no error list.
    @XmlElement(name = "ListaMensagemRetorno")
    private ListaMensagemRetorno listaMensagemRetorno;
}
