// Stands in for java-mdfe's EvCancMDFe (event detail) (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evCancMDFe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvCancMDFe {
    protected String descEvento;
    protected String nProt;
    protected String xJust;
}
