// Stands in for java-mdfe's EvEncMDFe (event detail) (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evEncMDFe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvEncMDFe {
    protected String descEvento;
    protected String nProt;
    protected String dtEnc;
    protected String cUF;
    protected String cMun;
}
