/*
 * Keeps per-company counters in the ponteiro table, tagged by document model. Two independent
 * counters live here: valor, a Long bumped by proximo, and valor_evento, a BigInteger bumped by
 * proximoEvento. Each method only changes its field in memory and treats a missing value as zero.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EModeloDocInvoicy;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "ponteiro")
@Getter
@Setter
public class Ponteiro implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "valor_evento")
    private BigInteger valor_evento;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "valor")
    private Long valor;

    /**
     * Stored as the enum constant's name, so renaming a constant in EModeloDocInvoicy stops
     * existing rows from reading back.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "documento")
    private EModeloDocInvoicy documento;

    @Column(name = "ponteiro")
    private Long ponteiro;

    @Column(name = "modelo_documento")
    private String modeloDocumento;

    public void proximo() {
        // A null counter counts as 0, so the first call yields 1; from 5 the next value is 6.
        this.valor = (valor == null ? 0L : valor) + 1;
    }

    public void proximoEvento() {
        // Same rule as proximo but with BigInteger, so the value has no upper limit: null becomes
        // 1, and 9 becomes 10.
        this.valor_evento = (valor_evento == null ? BigInteger.ZERO : valor_evento).add(BigInteger.ONE);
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
        return Objects.equals(id, ((Ponteiro) obj).id);
    }
}
