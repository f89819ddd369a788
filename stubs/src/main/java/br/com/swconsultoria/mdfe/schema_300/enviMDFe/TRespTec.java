// Stands in for java-mdfe's TRespTec (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.enviMDFe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TRespTec {
    protected String CNPJ;
    protected String xContato;
    protected String email;
    protected String fone;
}
