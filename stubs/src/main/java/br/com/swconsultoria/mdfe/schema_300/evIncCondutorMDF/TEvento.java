// Stands in for java-mdfe's TEvento (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;
import org.w3c.dom.Element;

@XmlRootElement(name = "eventoMDFe")
@Getter
@Setter
public class TEvento {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfEvento infEvento;

    @XmlType(name = "TEvento.InfEvento")
    @Getter
    @Setter
    public static class InfEvento {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String cOrgao;
        protected String tpAmb;
        protected String CNPJ;
        protected String CPF;
        protected String chMDFe;
        protected String dhEvento;
        protected String tpEvento;
        protected String nSeqEvento;
        protected DetEvento detEvento;

        @XmlType(name = "TEvento.InfEvento.DetEvento")
        @Getter
        @Setter
        public static class DetEvento {
            @XmlAttribute(name = "versaoEvento")
            protected String versaoEvento;
            @XmlAnyElement
            protected Element any;
        }
    }
}
