// Stands in for java-cte's TRetEnviCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.retEnviCTe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retEnviCte")
@Getter
@Setter
public class TRetEnviCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String cUF;
    protected String verAplic;
    protected String cStat;
    protected String xMotivo;
    protected InfRec infRec;

    @XmlType(name = "TRetEnviCTe.InfRec")
    @Getter
    @Setter
    public static class InfRec {
        protected String nRec;
        protected String dhRecbto;
        protected String tMed;
    }
}
