// Stands in for java-cte's TCTe (no registry serves java-cte): a plain JAXB data holder
// of the CT-e 3.00 schema with the members the ERP uses, marshalled for real by XmlCteUtil.
package br.com.swconsultoria.cte.schema_300.enviCTe;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;
import org.w3c.dom.Element;

@Getter
@Setter
public class TCTe {
    protected InfCte infCte;
    @XmlAnyElement
    protected Element signature;

    @XmlType(name = "TCTe.InfCte")
    @Getter
    @Setter
    public static class InfCte {
        @XmlAttribute(name = "versao")
        protected String versao;
        @XmlAttribute(name = "Id")
        protected String id;
        protected Ide ide;
        protected Compl compl;
        protected Emit emit;
        protected Rem rem;
        protected Exped exped;
        protected Receb receb;
        protected Dest dest;
        protected VPrest vPrest;
        protected Imp imp;
        protected InfCTeNorm infCTeNorm;
        /**
         * Lombok adds a setter for this list, which the library's generated class does not have;
         * there the list is created on the first call of its getter and is changed in place.
         */
        protected List<AutXML> autXML = new ArrayList<>();

        @XmlType(name = "TCTe.InfCte.Ide")
        @Getter
        @Setter
        public static class Ide {
            protected String cUF;
            protected String cCT;
            protected String CFOP;
            protected String natOp;
            protected String mod;
            protected String serie;
            protected String nCT;
            protected String dhEmi;
            protected String tpImp;
            protected String tpEmis;
            protected String cDV;
            protected String tpAmb;
            protected String tpCTe;
            protected String procEmi;
            protected String verProc;
            protected String indGlobalizado;
            protected String cMunEnv;
            protected String xMunEnv;
            protected TUf UFEnv;
            protected String modal;
            protected String tpServ;
            protected String cMunIni;
            protected String xMunIni;
            protected TUf UFIni;
            protected String cMunFim;
            protected String xMunFim;
            protected TUf UFFim;
            protected String retira;
            protected String indIEToma;
            protected Toma3 toma3;
            protected Toma4 toma4;

            @XmlType(name = "TCTe.InfCte.Ide.Toma3")
            @Getter
            @Setter
            public static class Toma3 {
                protected String toma;
            }

            @XmlType(name = "TCTe.InfCte.Ide.Toma4")
            @Getter
            @Setter
            public static class Toma4 {
                protected String toma;
                protected String CNPJ;
                protected String CPF;
                protected String IE;
                protected String xNome;
                protected String xFant;
                protected String fone;
                protected TEndereco enderToma;
                protected String email;
            }
        }

        @XmlType(name = "TCTe.InfCte.Compl")
        @Getter
        @Setter
        public static class Compl {
            protected String xObs;
        }

        @XmlType(name = "TCTe.InfCte.Emit")
        @Getter
        @Setter
        public static class Emit {
            protected String CNPJ;
            protected String IE;
            protected String xNome;
            protected String xFant;
            protected TEndeEmi enderEmit;
        }

        @XmlType(name = "TCTe.InfCte.Rem")
        @Getter
        @Setter
        public static class Rem {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String xFant;
            protected String fone;
            protected TEndereco enderReme;
            protected String email;
        }

        @XmlType(name = "TCTe.InfCte.Exped")
        @Getter
        @Setter
        public static class Exped {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderExped;
            protected String email;
        }

        @XmlType(name = "TCTe.InfCte.Receb")
        @Getter
        @Setter
        public static class Receb {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderReceb;
            protected String email;
        }

        @XmlType(name = "TCTe.InfCte.Dest")
        @Getter
        @Setter
        public static class Dest {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderDest;
            protected String email;
        }

        @XmlType(name = "TCTe.InfCte.VPrest")
        @Getter
        @Setter
        public static class VPrest {
            protected String vTPrest;
            protected String vRec;
            protected List<Comp> Comp = new ArrayList<>();

            @XmlType(name = "TCTe.InfCte.VPrest.Comp")
            @Getter
            @Setter
            public static class Comp {
                protected String xNome;
                protected String vComp;
            }
        }

        @XmlType(name = "TCTe.InfCte.Imp")
        @Getter
        @Setter
        public static class Imp {
            protected TImp ICMS;
            protected String vTotTrib;
            protected String infAdFisco;
        }

        @XmlType(name = "TCTe.InfCte.InfCTeNorm")
        @Getter
        @Setter
        public static class InfCTeNorm {
            protected InfCarga infCarga;
            protected InfDoc infDoc;
            protected InfModal infModal;

            @XmlType(name = "TCTe.InfCte.InfCTeNorm.InfCarga")
            @Getter
            @Setter
            public static class InfCarga {
                protected String vCarga;
                protected String proPred;
                protected String xOutCat;
                protected List<InfQ> infQ = new ArrayList<>();

                @XmlType(name = "TCTe.InfCte.InfCTeNorm.InfCarga.InfQ")
                @Getter
                @Setter
                public static class InfQ {
                    protected String cUnid;
                    protected String tpMed;
                    protected String qCarga;
                }
            }

            @XmlType(name = "TCTe.InfCte.InfCTeNorm.InfDoc")
            @Getter
            @Setter
            public static class InfDoc {
                protected List<InfNFe> infNFe = new ArrayList<>();

                @XmlType(name = "TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe")
                @Getter
                @Setter
                public static class InfNFe {
                    protected String chave;
                }
            }

            @XmlType(name = "TCTe.InfCte.InfCTeNorm.InfModal")
            @Getter
            @Setter
            public static class InfModal {
                @XmlAttribute(name = "versaoModal")
                protected String versaoModal;
                @XmlAnyElement
                protected Element any;
            }
        }

        @XmlType(name = "TCTe.InfCte.AutXML")
        @Getter
        @Setter
        public static class AutXML {
            protected String CNPJ;
            protected String CPF;
        }
    }
}
