// Stands in for java-mdfe's TProtMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "protMDFe")
@Getter
@Setter
public class TProtMDFe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected InfProt infProt;

    @XmlType(name = "TProtMDFe.InfProt")
    @Getter
    @Setter
    public static class InfProt {
        @XmlAttribute(name = "Id")
        protected String id;
        protected String tpAmb;
        protected String verAplic;
        protected String chMDFe;
        protected String dhRecbto;
        protected String nProt;
        protected String digVal;
        protected String cStat;
        protected String xMotivo;
    }
}
