// Stands in for java-cte's TRetConsReciCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.retConsReciCTe;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retConsReciCTe")
@Getter
@Setter
public class TRetConsReciCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String verAplic;
    protected String nRec;
    protected String cUF;
    protected String cStat;
    protected String xMotivo;
    protected List<TProtCTe> protCTe = new ArrayList<>();
}
