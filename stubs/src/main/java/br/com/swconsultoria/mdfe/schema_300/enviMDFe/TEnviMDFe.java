// Stands in for java-mdfe's TEnviMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.enviMDFe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "enviMDFe")
@Getter
@Setter
public class TEnviMDFe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String idLote;
    protected TMDFe MDFe;
}
