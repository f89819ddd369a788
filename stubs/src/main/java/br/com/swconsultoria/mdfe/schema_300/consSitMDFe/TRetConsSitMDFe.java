// Stands in for java-mdfe's TRetConsSitMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.consSitMDFe;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;
import org.w3c.dom.Element;

@XmlRootElement(name = "retConsSitMDFe")
@Getter
@Setter
public class TRetConsSitMDFe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String verAplic;
    protected String cStat;
    protected String xMotivo;
    protected String cUF;
    protected ProtMDFe protMDFe;

    @XmlType(name = "TRetConsSitMDFe.ProtMDFe")
    @Getter
    @Setter
    public static class ProtMDFe {
        @XmlAttribute(name = "versao")
        protected String versao;
        @XmlAnyElement
        protected Element any;
    }
}
