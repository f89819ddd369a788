/*
 * Persists a dated, named value with an ativo flag, where valor starts at zero and ativo starts
 * false; equals and hashCode rest on the id alone.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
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
@Table(name = "cotacao_grama_ouro")
@Getter
@Setter
public class CotacaoGramaOuro implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    /**
     * Starts at BigDecimal.ZERO so a new record has a value rather than null before one is set.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "nome")
    private String nome;

    /**
     * Holds only the day, with no time part.
     */
    @Column(name = "data")
    private LocalDate data;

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
        // Two unsaved records both have null ids and compare equal.
        return Objects.equals(id, ((CotacaoGramaOuro) obj).id);
    }
}
