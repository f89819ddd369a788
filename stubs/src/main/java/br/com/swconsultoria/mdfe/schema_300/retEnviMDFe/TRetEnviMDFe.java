// Stands in for java-mdfe's TRetEnviMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.retEnviMDFe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retEnviMDFe")
@Getter
@Setter
public class TRetEnviMDFe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String cUF;
    protected String verAplic;
    protected String cStat;
    protected String xMotivo;
    protected InfRec infRec;

    @XmlType(name = "TRetEnviMDFe.InfRec")
    @Getter
    @Setter
    public static class InfRec {
        protected String nRec;
        protected String dhRecbto;
        protected String tMed;
    }
}
