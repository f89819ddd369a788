// Stands in for java-cte's TRetEvento (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.evCCeCTe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retEventoCTe")
@Getter
@Setter
public class TRetEvento {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfEvento infEvento;

    @XmlType(name = "TRetEvento.InfEvento")
    @Getter
    @Setter
    public static class InfEvento {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String tpAmb;
        protected String verAplic;
        protected String cOrgao;
        protected String cStat;
        protected String xMotivo;
        protected String chCTe;
        protected String tpEvento;
        protected String xEvento;
        protected String nSeqEvento;
        protected String dhRegEvento;
        protected String nProt;
    }
}
