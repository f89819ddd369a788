/*
 * Binds the range query to XML through JAXB field access, and propOrder fixes the output order as
 * Prestador, Faixa, Pagina whatever order the setters run in.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * Query of the provider's NFS-e in a range of numbers, page by page.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ConsultarNfseFaixaEnvio")
@XmlType(name = "", propOrder = {"prestador", "faixa", "pagina"})
@Getter
@Setter
public class ConsultarNfseFaixaEnvio {

    @XmlElement(name = "Prestador", required = true)
    private TcIdentificacaoPrestador prestador;

    @XmlElement(name = "Faixa", required = true)
    private TcFaixaNfse faixa;

    // Boxed, so an unset page stays null and is left out of the XML instead of being written as 0.
    @XmlElement(name = "Pagina", required = true)
    private Integer pagina;
}
