// Stands in for java-mdfe's TRetConsReciMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement(name = "retConsReciMDFe")
@Getter
@Setter
public class TRetConsReciMDFe {
    @XmlAttribute(name = "versao")
    protected String versao;
    protected String tpAmb;
    protected String verAplic;
    protected String nRec;
    protected String cStat;
    protected String xMotivo;
    protected String cUF;
    protected TProtMDFe protMDFe;
}
