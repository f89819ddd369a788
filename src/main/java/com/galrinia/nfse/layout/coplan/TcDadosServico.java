/*
 * Holds the service block of a declaration, bound field by field, with the elements written in
 * propOrder order whatever the order of the fields. The amounts live in the nested Valores
 * element. Numeric codes use wrapper types, so an unset code is null and its element is left out
 * rather than written as zero.
 */
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

/**
 * The service: values, ISS retention, list item, CNAE, description and municipality.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcDadosServico", propOrder = {"valores", "issRetido", "responsavelRetencao", "itemListaServico", "codigoCnae", "codigoTributacaoMunicipio", "discriminacao", "codigoMunicipio", "codigoPais", "exigibilidadeISS", "municipioIncidencia", "numeroProcesso"})
@Getter
@Setter
public class TcDadosServico {

    @XmlElement(name = "Valores", required = true)
    private TcValoresDeclaracaoServico valores;

    // required only marks the element in a generated schema; unless a schema is set on the
    // marshaller, a null issRetido is simply left out.
    @XmlElement(name = "IssRetido", required = true)
    private Byte issRetido;

    @XmlElement(name = "ResponsavelRetencao")
    private Byte responsavelRetencao;

    @XmlElement(name = "ItemListaServico", required = true)
    private String itemListaServico;

    @XmlElement(name = "CodigoCnae")
    private Integer codigoCnae;

    @XmlElement(name = "CodigoTributacaoMunicipio")
    private String codigoTributacaoMunicipio;

    @XmlElement(name = "Discriminacao", required = true)
    private String discriminacao;

    // Integer, so the code is written in plain decimal with no leading zeros.
    @XmlElement(name = "CodigoMunicipio", required = true)
    private Integer codigoMunicipio;

    @XmlElement(name = "CodigoPais")
    private String codigoPais;

    @XmlElement(name = "ExigibilidadeISS", required = true)
    private Byte exigibilidadeISS;

    @XmlElement(name = "MunicipioIncidencia")
    private Integer municipioIncidencia;

    @XmlElement(name = "NumeroProcesso")
    private String numeroProcesso;
}
