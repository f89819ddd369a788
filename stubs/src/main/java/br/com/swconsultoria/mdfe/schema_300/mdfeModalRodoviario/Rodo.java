// Stands in for java-mdfe's Rodo (road modal) (no registry serves java-mdfe): a plain JAXB data holder
// of the MDF-e 3.00 schema with the members the ERP uses, marshalled for real by XmlMdfeUtil.
package br.com.swconsultoria.mdfe.schema_300.mdfeModalRodoviario;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;
import lombok.Getter;
import lombok.Setter;

/**
 * Holds the road-modal data as plain fields. As in TMDFe, the lists here start as empty ArrayLists
 * with Lombok setters, whereas xjc-generated java-mdfe classes create them lazily in getters and
 * have no setters.
 */
@Getter
@Setter
public class Rodo {
    protected InfANTT infANTT;
    protected VeicTracao veicTracao;
    protected String codAgPorto;

    @XmlType(name = "Rodo.InfANTT")
    @Getter
    @Setter
    public static class InfANTT {
        protected String RNTRC;
        protected ValePed valePed;
        protected List<InfContratante> infContratante = new ArrayList<>();

        @XmlType(name = "Rodo.InfANTT.ValePed")
        @Getter
        @Setter
        public static class ValePed {
            protected List<Disp> disp = new ArrayList<>();

            @XmlType(name = "Rodo.InfANTT.ValePed.Disp")
            @Getter
            @Setter
            public static class Disp {
                protected String CNPJForn;
                protected String CNPJPg;
                protected String CPFPg;
                protected String nCompra;
                protected String vValePed;
            }
        }

        @XmlType(name = "Rodo.InfANTT.InfContratante")
        @Getter
        @Setter
        public static class InfContratante {
            protected String CPF;
            protected String CNPJ;
        }
    }

    @XmlType(name = "Rodo.VeicTracao")
    @Getter
    @Setter
    public static class VeicTracao {
        protected String placa;
        protected String RENAVAM;
        protected String tara;
        protected String capKG;
        protected List<Condutor> condutor = new ArrayList<>();
        protected String tpRod;
        protected String tpCar;
        protected TUf UF;

        @XmlType(name = "Rodo.VeicTracao.Condutor")
        @Getter
        @Setter
        public static class Condutor {
            protected String xNome;
            protected String CPF;
        }
    }
}
