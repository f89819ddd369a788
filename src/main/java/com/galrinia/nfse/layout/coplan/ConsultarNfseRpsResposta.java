/*
 * Unmarshals the service's reply through JAXB field access, with propOrder putting CompNfse before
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
 * Reply to ConsultarNfseRpsEnvio: the NFS-e, or the error messages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ConsultarNfseRpsResposta")
@XmlType(name = "", propOrder = {"compNfse", "listaMensagemRetorno"})
@Getter
@Setter
public class ConsultarNfseRpsResposta {

    // Not required, so it is null whenever the reply carries no CompNfse element; check it before
    // use.
    @XmlElement(name = "CompNfse")
    private TcCompNfse compNfse;

    // Likewise null when the reply has no error list.
    @XmlElement(name = "ListaMensagemRetorno")
    private ListaMensagemRetorno listaMensagemRetorno;
}
