/*
 * Wraps exactly one InfDeclaracaoPrestacaoServico element and has no attribute or other child of
 * its own, so the declaration's data and its Id sit one level down.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The service declaration; its signature is added to the XML after marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcDeclaracaoPrestacaoServico", propOrder = {"infDeclaracaoPrestacaoServico"})
@Getter
@Setter
public class TcDeclaracaoPrestacaoServico {

    // The same wrapper serves as the Rps part of TcSubstituicaoNfse.
    @XmlElement(name = "InfDeclaracaoPrestacaoServico", required = true)
    private TcInfDeclaracaoPrestacaoServico infDeclaracaoPrestacaoServico;
}
