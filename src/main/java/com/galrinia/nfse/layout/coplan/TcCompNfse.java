package com.galrinia.nfse.layout.coplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

import org.w3c.dom.Element;

/**
 * An issued NFS-e as the service returns it; the elements not read here are kept as they came.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CompNfse")
@XmlType(name = "tcCompNfse", propOrder = {"nfse", "outros"})
@Getter
@Setter
public class TcCompNfse {

    @XmlElement(name = "Nfse", required = true)
    private TcNfse nfse;

    @XmlAnyElement
    private List<Element> outros = new ArrayList<>();
}
