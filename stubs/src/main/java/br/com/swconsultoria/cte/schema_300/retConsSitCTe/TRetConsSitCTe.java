// Stands in for java-cte's TRetConsSitCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.retConsSitCTe;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;
import org.w3c.dom.Element;

@XmlRootElement(name = "retConsSitCTe")
@Getter
@Setter
public class TRetConsSitCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String verAplic;
    protected String cStat;
    protected String xMotivo;
    protected String cUF;
    protected ProtCTe protCTe;

    @XmlType(name = "TRetConsSitCTe.ProtCTe")
    @Getter
    @Setter
    public static class ProtCTe {
        @XmlAttribute(name = "versao")
        protected String versao;
        @XmlAnyElement
        protected Element any;
    }
}
