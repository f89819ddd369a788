// Stands in for java-cte's TEnviCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.enviCTe;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "enviCTe")
@Getter
@Setter
public class TEnviCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String idLote;
    protected List<TCTe> CTe = new ArrayList<>();
}
