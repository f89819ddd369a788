// Stands in for java-cte's EvCancCTe (cancellation detail) (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.evCancCTe;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvCancCTe {
    protected String descEvento;
    protected String nProt;
    protected String xJust;
}
