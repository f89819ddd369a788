/*
 * Binds a start number and an optional end number of NFS-e. BigInteger holds numbers of any length
 * without overflow.
 */
package com.galrinia.nfse.layout.coplan;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * A range of NFS-e numbers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcFaixaNfse", propOrder = {"numeroNfseInicial", "numeroNfseFinal"})
@Getter
@Setter
public class TcFaixaNfse {

    @XmlElement(name = "NumeroNfseInicial", required = true)
    private BigInteger numeroNfseInicial;

    // When null, only NumeroNfseInicial is written. Nothing here checks that the end is not below
    // the start.
    @XmlElement(name = "NumeroNfseFinal")
    private BigInteger numeroNfseFinal;
}
