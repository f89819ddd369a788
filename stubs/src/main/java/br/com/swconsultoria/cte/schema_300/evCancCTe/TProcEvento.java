// Stands in for java-cte's TProcEvento (cancellation) (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.evCancCTe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "procEventoCTe")
@Getter
@Setter
public class TProcEvento {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected TEvento eventoCTe;
    protected TRetEvento retEventoCTe;
}
