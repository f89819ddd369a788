/*
 * Stores a named service with a valor and a flag held in the imprimir_no_diagnostico column. Two
 * fields map that column: imprimirNoDiagnostivo is the one JPA writes and the hand-written
 * accessors use, while imprimirNoDiagnostico is filled only when a row is loaded.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "ordem_servico_tabela_servico")
@Getter
@Setter
public class OrdemServicoTabelaServico implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Defaults to zero, so a new entry reads 0, not null, until priced.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "nome")
    private String nome;

    /**
     * The filter of OrdemServicoTabelaServicoRepository names the property imprimirNoDiagnostivo; the accessors read imprimirNoDiagnostico.
     */
    @Column(name = "imprimir_no_diagnostico")
    private Boolean imprimirNoDiagnostivo = Boolean.FALSE;

    /** The same column under the name that the repository's query of the diagnostic sheet's services uses; written through the field above. */
    @Column(name = "imprimir_no_diagnostico", insertable = false, updatable = false)
    private Boolean imprimirNoDiagnostico;

    /**
     * Returns the writable field, not the read-only one of the same name; because this method
     * exists, Lombok adds no getter for imprimirNoDiagnostico.
     */
    public Boolean getImprimirNoDiagnostico() {
        return imprimirNoDiagnostivo;
    }

    /**
     * Writes only the insertable field: after setImprimirNoDiagnostico(true) on a loaded row the
     * getter gives true and an update stores true, yet the read-only field keeps the loaded value
     * until reload.
     */
    public void setImprimirNoDiagnostico(Boolean imprimirNoDiagnostico) {
        this.imprimirNoDiagnostivo = imprimirNoDiagnostico;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Exact class and equal id; two new entries with null ids are equal.
        return Objects.equals(id, ((OrdemServicoTabelaServico) obj).id);
    }
}
