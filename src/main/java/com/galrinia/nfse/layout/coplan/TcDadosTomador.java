/*
 * Groups the taker's identification, name, address and contact for the declaration. Every part is
 * optional, so a taker with only a name marshals to RazaoSocial alone.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The taker of the service: identification, name, address and contact.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcDadosTomador", propOrder = {"identificacaoTomador", "razaoSocial", "endereco", "contato"})
@Getter
@Setter
public class TcDadosTomador {

    @XmlElement(name = "IdentificacaoTomador")
    private TcIdentificacaoTomador identificacaoTomador;

    @XmlElement(name = "RazaoSocial")
    private String razaoSocial;

    // Nested TcEndereco, whose own fields are all optional too.
    @XmlElement(name = "Endereco")
    private TcEndereco endereco;

    @XmlElement(name = "Contato")
    private TcContato contato;
}
