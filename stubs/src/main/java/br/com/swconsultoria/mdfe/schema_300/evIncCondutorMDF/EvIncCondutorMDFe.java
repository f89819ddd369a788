// Stands in for java-mdfe's EvIncCondutorMDFe (event detail) (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF;

import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvIncCondutorMDFe {
    protected String descEvento;
    protected Condutor condutor;

    @XmlType(name = "EvIncCondutorMDFe.Condutor")
    @Getter
    @Setter
    public static class Condutor {
        protected String xNome;
        protected String CPF;
    }
}
