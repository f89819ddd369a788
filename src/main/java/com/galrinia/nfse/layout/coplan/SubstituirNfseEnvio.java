/*
 * Binds the replacement request to XML through JAXB, reading its one element straight from the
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
 * Request to replace an NFS-e.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "SubstituirNfseEnvio")
@XmlType(name = "", propOrder = {"substituicaoNfse"})
@Getter
@Setter
public class SubstituirNfseEnvio {

    // Marked required only for a generated schema; a null value is left out of the XML.
    @XmlElement(name = "SubstituicaoNfse", required = true)
    private TcSubstituicaoNfse substituicaoNfse;
}
