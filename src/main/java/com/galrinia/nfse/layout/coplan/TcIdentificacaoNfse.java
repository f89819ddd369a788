/*
 * Points at one issued NFS-e by its number, the provider's CPF or CNPJ, an optional municipal
 * registration and the municipality code. TcInfPedidoCancelamento uses it to name the note it
 * cancels.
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
 * Identifies an issued NFS-e: number, provider and municipality.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoNfse", propOrder = {"numero", "cpfCnpj", "inscricaoMunicipal", "codigoMunicipio"})
@Getter
@Setter
public class TcIdentificacaoNfse {

    @XmlElement(name = "Numero", required = true)
    private BigInteger numero;

    // Nested element, so both Cpf and Cnpj would be written if both were set.
    @XmlElement(name = "CpfCnpj", required = true)
    private TcCpfCnpj cpfCnpj;

    @XmlElement(name = "InscricaoMunicipal")
    private String inscricaoMunicipal;

    @XmlElement(name = "CodigoMunicipio", required = true)
    private Integer codigoMunicipio;
}
