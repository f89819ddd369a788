/*
 * Maps rows of view_nota_fiscal_emitida, with numeric ids for a header and a nota fiscal plus
 * chave, cfop, modelo, numero, status and two Date columns. The id still carries the sequence
 * generator, which only runs if an instance is persisted.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.Date;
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
@Table(name = "view_nota_fiscal_emitida")
@Getter
@Setter
public class ViewNotaFiscalEmitida implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * idCabecalhoNotaFiscal and idNotaFiscal are bare Long values, not relations, so reading them
     * loads no other entity.
     */
    @Column(name = "id_cabecalho_nota_fiscal")
    private Long idCabecalhoNotaFiscal;

    @Column(name = "id_nota_fiscal")
    private Long idNotaFiscal;

    @Column(name = "chave")
    private String chave;

    @Column(name = "cfop")
    private String cfop;

    @Column(name = "modelo")
    private String modelo;

    @Column(name = "data_criacao")
    private Date dataCriacao;

    /**
     * Integer rather than int, so a missing numero comes back as null instead of 0.
     */
    @Column(name = "numero")
    private Integer numero;

    @Column(name = "status")
    private String status;

    @Column(name = "data_hora_criacao")
    private Date dataHoraCriacao;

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
        return Objects.equals(id, ((ViewNotaFiscalEmitida) obj).id);
    }
}
