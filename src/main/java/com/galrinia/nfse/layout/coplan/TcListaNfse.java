/*
 * Binds the list element, schema type tcListaNfseGerada, to a single CompNfse field rather than a
 * Java list, so it holds at most one note object.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The NFS-e issued by a request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcListaNfseGerada", propOrder = {"compNfse"})
@Getter
@Setter
public class TcListaNfse {

    @XmlElement(name = "CompNfse", required = true)
    private TcCompNfse compNfse;
}
