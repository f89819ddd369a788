/*
 * Wraps the issued note's data together with a versao attribute. InfNfse is bound to TcInfNfse,
 * and every other child element is kept in outros as DOM and written back after InfNfse.
 */
package com.galrinia.nfse.layout.coplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

import org.w3c.dom.Element;

/**
 * The NFS-e and its signature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcNfse", propOrder = {"infNfse", "outros"})
@Getter
@Setter
public class TcNfse {

    // An attribute, so it sits on the element itself and outside propOrder.
    @XmlAttribute(name = "versao")
    private String versao;

    @XmlElement(name = "InfNfse", required = true)
    private TcInfNfse infNfse;

    @XmlAnyElement
    private List<Element> outros = new ArrayList<>();
}
