// Stands in for java-mdfe's TRetEvento (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retEventoMDFe")
@Getter
@Setter
public class TRetEvento {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfEvento infEvento;

    @XmlType(name = "TRetEvento.InfEvento")
    @Getter
    @Setter
    public static class InfEvento {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String tpAmb;
        protected String verAplic;
        protected String cOrgao;
        protected String cStat;
        protected String xMotivo;
        protected String chMDFe;
        protected String tpEvento;
        protected String xEvento;
        protected String nSeqEvento;
        protected String dhRegEvento;
        protected String nProt;
    }
}
