// Stands in for java-cte's TEndereco (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.enviCTe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TEndereco {
    protected String xLgr;
    protected String nro;
    protected String xCpl;
    protected String xBairro;
    protected String cMun;
    protected String xMun;
    protected String CEP;
    protected TUf UF;
    protected String cPais;
    protected String xPais;
}
