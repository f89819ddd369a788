/*
 * Binds an address block whose eight elements are all optional. They are written in the fixed
 * propOrder order, from street to Cep.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * A Brazilian address with the IBGE municipality code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcEndereco", propOrder = {"endereco", "numero", "complemento", "bairro", "codigoMunicipio", "uf", "codigoPais", "cep"})
@Getter
@Setter
public class TcEndereco {

    @XmlElement(name = "Endereco")
    private String endereco;

    @XmlElement(name = "Numero")
    private String numero;

    @XmlElement(name = "Complemento")
    private String complemento;

    @XmlElement(name = "Bairro")
    private String bairro;

    // Integer, so an unset code is null and omitted, and never written as zero.
    @XmlElement(name = "CodigoMunicipio")
    private Integer codigoMunicipio;

    @XmlElement(name = "Uf")
    private String uf;

    @XmlElement(name = "CodigoPais")
    private String codigoPais;

    // Kept as a string, so leading zeros or a hyphen survive exactly as given.
    @XmlElement(name = "Cep")
    private String cep;
}
