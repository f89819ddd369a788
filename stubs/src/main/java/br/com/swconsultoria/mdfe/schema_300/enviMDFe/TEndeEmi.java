// Stands in for java-mdfe's TEndeEmi (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.enviMDFe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TEndeEmi {
    protected String xLgr;
    protected String nro;
    protected String xCpl;
    protected String xBairro;
    protected String cMun;
    protected String xMun;
    protected String CEP;
    protected TUf UF;
    protected String fone;
    protected String email;
}
