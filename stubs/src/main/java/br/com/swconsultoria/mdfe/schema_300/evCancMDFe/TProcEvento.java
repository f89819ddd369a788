// Stands in for java-mdfe's TProcEvento (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evCancMDFe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "procEventoMDFe")
@Getter
@Setter
public class TProcEvento {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected TEvento eventoMDFe;
    protected TRetEvento retEventoMDFe;
}
