package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * A CPF or a CNPJ; only one of the two is set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcCpfCnpj", propOrder = {"cpf", "cnpj"})
@Getter
@Setter
public class TcCpfCnpj {

    @XmlElement(name = "Cpf")
    private String cpf;

    @XmlElement(name = "Cnpj")
    private String cnpj;
}
