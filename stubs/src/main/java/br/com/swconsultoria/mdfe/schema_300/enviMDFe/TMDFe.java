// Stands in for java-mdfe's TMDFe (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.enviMDFe;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;
import org.w3c.dom.Element;

/**
 * Holds the MDF-e 3.00 document tree as plain fields that JAXB reads directly. Each list field
 * here starts as an empty ArrayList and gets a Lombok setter. The xjc-generated java-mdfe classes
 * work differently: they create each list lazily inside its getter, return the live list, and have
 * no setter for it. Filling lists through getX().add(...) therefore works against both.
 */
@Getter
@Setter
public class TMDFe {
    protected InfMDFe infMDFe;
    protected InfMDFeSupl infMDFeSupl;
    @XmlAnyElement
    protected Element signature;

    @XmlType(name = "TMDFe.InfMDFe")
    @Getter
    @Setter
    public static class InfMDFe {
        @XmlAttribute(name = "versao")
        protected String versao;
        @XmlAttribute(name = "Id")
        protected String id;
        protected Ide ide;
        protected Emit emit;
        protected InfModal infModal;
        protected InfDoc infDoc;
        protected List<Seg> seg = new ArrayList<>();
        protected ProdPred prodPred;
        protected Tot tot;
        protected List<Lacres> lacres = new ArrayList<>();
        protected List<AutXML> autXML = new ArrayList<>();
        protected InfAdic infAdic;
        protected TRespTec infRespTec;

        @XmlType(name = "TMDFe.InfMDFe.Ide")
        @Getter
        @Setter
        public static class Ide {
            protected String cUF;
            protected String tpAmb;
            protected String tpEmit;
            protected String tpTransp;
            protected String mod;
            protected String serie;
            protected String nMDF;
            protected String cMDF;
            protected String cDV;
            protected String modal;
            protected String dhEmi;
            protected String tpEmis;
            protected String procEmi;
            protected String verProc;
            protected TUf UFIni;
            protected TUf UFFim;
            protected List<InfMunCarrega> infMunCarrega = new ArrayList<>();
            protected List<InfPercurso> infPercurso = new ArrayList<>();

            @XmlType(name = "TMDFe.InfMDFe.Ide.InfMunCarrega")
            @Getter
            @Setter
            public static class InfMunCarrega {
                protected String cMunCarrega;
                protected String xMunCarrega;
            }

            @XmlType(name = "TMDFe.InfMDFe.Ide.InfPercurso")
            @Getter
            @Setter
            public static class InfPercurso {
                protected TUf UFPer;
            }
        }

        @XmlType(name = "TMDFe.InfMDFe.Emit")
        @Getter
        @Setter
        public static class Emit {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String xFant;
            protected TEndeEmi enderEmit;
        }

        @XmlType(name = "TMDFe.InfMDFe.InfModal")
        @Getter
        @Setter
        public static class InfModal {
            @XmlAttribute(name = "versaoModal")
            protected String versaoModal;
            @XmlAnyElement
            protected Element any;
        }

        @XmlType(name = "TMDFe.InfMDFe.InfDoc")
        @Getter
        @Setter
        public static class InfDoc {
            protected List<InfMunDescarga> infMunDescarga = new ArrayList<>();

            @XmlType(name = "TMDFe.InfMDFe.InfDoc.InfMunDescarga")
            @Getter
            @Setter
            public static class InfMunDescarga {
                protected String cMunDescarga;
                protected String xMunDescarga;
                protected List<InfCTe> infCTe = new ArrayList<>();
                protected List<InfNFe> infNFe = new ArrayList<>();

                @XmlType(name = "TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe")
                @Getter
                @Setter
                public static class InfCTe {
                    protected String chCTe;
                }

                @XmlType(name = "TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe")
                @Getter
                @Setter
                public static class InfNFe {
                    protected String chNFe;
                }
            }
        }

        @XmlType(name = "TMDFe.InfMDFe.Seg")
        @Getter
        @Setter
        public static class Seg {
            protected InfResp infResp;
            protected InfSeg infSeg;
            protected String nApol;
            protected List<String> nAver = new ArrayList<>();

            @XmlType(name = "TMDFe.InfMDFe.Seg.InfResp")
            @Getter
            @Setter
            public static class InfResp {
                protected String respSeg;
                protected String CNPJ;
                protected String CPF;
            }

            @XmlType(name = "TMDFe.InfMDFe.Seg.InfSeg")
            @Getter
            @Setter
            public static class InfSeg {
                protected String xSeg;
                protected String CNPJ;
            }
        }

        @XmlType(name = "TMDFe.InfMDFe.ProdPred")
        @Getter
        @Setter
        public static class ProdPred {
            protected String tpCarga;
            protected String xProd;
            protected String cEAN;
            protected String NCM;
            protected InfLotacao infLotacao;

            @XmlType(name = "TMDFe.InfMDFe.ProdPred.InfLotacao")
            @Getter
            @Setter
            public static class InfLotacao {
                protected InfLocalCarrega infLocalCarrega;
                protected InfLocalDescarrega infLocalDescarrega;

                @XmlType(name = "TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalCarrega")
                @Getter
                @Setter
                public static class InfLocalCarrega {
                    protected String CEP;
                }

                @XmlType(name = "TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalDescarrega")
                @Getter
                @Setter
                public static class InfLocalDescarrega {
                    protected String CEP;
                }
            }
        }

        @XmlType(name = "TMDFe.InfMDFe.Tot")
        @Getter
        @Setter
        public static class Tot {
            protected String qCTe;
            protected String qNFe;
            protected String qMDFe;
            protected String vCarga;
            protected String cUnid;
            protected String qCarga;
        }

        @XmlType(name = "TMDFe.InfMDFe.Lacres")
        @Getter
        @Setter
        public static class Lacres {
            protected String nLacre;
        }

        @XmlType(name = "TMDFe.InfMDFe.AutXML")
        @Getter
        @Setter
        public static class AutXML {
            protected String CNPJ;
            protected String CPF;
        }

        @XmlType(name = "TMDFe.InfMDFe.InfAdic")
        @Getter
        @Setter
        public static class InfAdic {
            protected String infAdFisco;
            protected String infCpl;
        }
    }

    @XmlType(name = "TMDFe.InfMDFeSupl")
    @Getter
    @Setter
    public static class InfMDFeSupl {
        protected String qrCodMDFe;
    }
}
