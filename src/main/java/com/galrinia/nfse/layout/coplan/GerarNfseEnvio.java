/*
 * Binds the issue request to XML through JAXB, with its single Rps element read straight from the
 * field.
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
 * Request to issue one NFS-e from an RPS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GerarNfseEnvio")
@XmlType(name = "", propOrder = {"rps"})
@Getter
@Setter
public class GerarNfseEnvio {

    // Marked required, but JAXB leaves out a null value rather than failing.
    @XmlElement(name = "Rps", required = true)
    private TcDeclaracaoPrestacaoServico rps;
}
