// Stands in for java-cte's Rodo (road modal) (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.cteModalRodoviario;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Rodo {
    protected String RNTRC;
}
