/*
 * Binds the taker's optional contact block as two plain strings, written Telefone first and Email
 * second as propOrder fixes.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * Phone and e-mail of the taker.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcContato", propOrder = {"telefone", "email"})
@Getter
@Setter
public class TcContato {

    // A null telefone leaves the Telefone element out of the XML rather than writing it empty.
    @XmlElement(name = "Telefone")
    private String telefone;

    @XmlElement(name = "Email")
    private String email;
}
