// Stands in for java-cte's TInutCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.inutCTe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "inutCTe")
@Getter
@Setter
public class TInutCTe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfInut infInut;

    @XmlType(name = "TInutCTe.InfInut")
    @Getter
    @Setter
    public static class InfInut {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String tpAmb;
        protected String xServ;
        protected String cUF;
        protected String ano;
        protected String CNPJ;
        protected String mod;
        protected String serie;
        protected String nCTIni;
        protected String nCTFin;
        protected String xJust;
    }
}
