// Stands in for java-cte's TImp (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.enviCTe;

import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TImp {
    protected ICMS00 ICMS00;
    protected ICMS45 ICMS45;
    protected ICMSSN ICMSSN;

    @XmlType(name = "TImp.ICMS00")
    @Getter
    @Setter
    public static class ICMS00 {
        protected String CST;
        protected String vBC;
        protected String pICMS;
        protected String vICMS;
    }

    @XmlType(name = "TImp.ICMS45")
    @Getter
    @Setter
    public static class ICMS45 {
        protected String CST;
    }

    @XmlType(name = "TImp.ICMSSN")
    @Getter
    @Setter
    public static class ICMSSN {
        protected String CST;
        protected String indSN;
    }
}
