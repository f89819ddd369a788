/*
 * Binds one entry of the reply's messages. Codigo is the only element marked required, and all
 * three are kept as strings exactly as received.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * One message of the service's reply: code, text and how to correct it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcMensagemRetorno", propOrder = {"codigo", "mensagem", "correcao"})
@Getter
@Setter
public class TcMensagemRetorno {

    @XmlElement(name = "Codigo", required = true)
    private String codigo;

    // Null when the reply omits Mensagem.
    @XmlElement(name = "Mensagem")
    private String mensagem;

    @XmlElement(name = "Correcao")
    private String correcao;
}
