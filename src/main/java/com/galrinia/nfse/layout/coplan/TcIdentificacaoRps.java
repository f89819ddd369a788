/*
 * Identifies one RPS by number, series and type. TcInfRps reuses it for both its own RPS and the
 * RPS being replaced.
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
 * Number, series and type of an RPS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoRps", propOrder = {"numero", "serie", "tipo"})
@Getter
@Setter
public class TcIdentificacaoRps {

    @XmlElement(name = "Numero", required = true)
    private BigInteger numero;

    @XmlElement(name = "Serie", required = true)
    private String serie;

    // Byte holds values from -128 to 127 and is written as plain decimal.
    @XmlElement(name = "Tipo", required = true)
    private Byte tipo;
}
