// Stands in for java-cte's TProtCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.procCTe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "protCTe")
@Getter
@Setter
public class TProtCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfProt infProt;

    @XmlType(name = "TProtCTe.InfProt")
    @Getter
    @Setter
    public static class InfProt {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String tpAmb;
        protected String verAplic;
        protected String chCTe;
        protected String dhRecbto;
        protected String nProt;
        protected String digVal;
        protected String cStat;
        protected String xMotivo;
    }
}
