/*
 * Stores when a weekly promotion applies. It holds a flag for each day from Monday through Sunday,
 * a start and end weekday with their names, start and end hours, and a start and end date-time,
 * along with switches for activating by day or by date. The class only holds these settings; no
 * method here decides whether a moment falls inside them.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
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
@Table(name = "promocao_semana")
@Getter
@Setter
public class PromocaoSemana implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * The two activation switches and every weekday flag start false, so a new promotion is off on
     * all days.
     */
    @Column(name = "ativar_por_data")
    private Boolean ativarPorData = Boolean.FALSE;

    @Column(name = "segunda")
    private Boolean segunda = Boolean.FALSE;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    @Column(name = "nome_dia_semana_final")
    private String nomeDiaSemanaFinal;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;

    @Column(name = "dia_da_semana_inicio")
    private DayOfWeek diaDaSemanaInicio;

    @Column(name = "terca")
    private Boolean terca = Boolean.FALSE;

    @Column(name = "quinta")
    private Boolean quinta = Boolean.FALSE;

    @Column(name = "data_final")
    private LocalDateTime dataFinal;

    /**
     * The weekday names are kept as separate text next to the DayOfWeek values, and nothing here
     * keeps the two in step.
     */
    @Column(name = "nome_dia_semana_inicio")
    private String nomeDiaSemanaInicio;

    /**
     * Plain Integer hours, with no range check in this class.
     */
    @Column(name = "hora_inicial")
    private Integer horaInicial;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @Column(name = "data_inicio")
    private LocalDateTime dataInicio;

    @Column(name = "sexta")
    private Boolean sexta = Boolean.FALSE;

    @Column(name = "nome")
    private String nome;

    @Column(name = "domingo")
    private Boolean domingo = Boolean.FALSE;

    @Column(name = "ativar_por_dia")
    private Boolean ativarPorDia = Boolean.FALSE;

    @Column(name = "sabado")
    private Boolean sabado = Boolean.FALSE;

    /**
     * Stored by ordinal in the same way as the start weekday.
     */
    @Column(name = "dia_da_semana_final")
    private DayOfWeek diaDaSemanaFinal;

    @Column(name = "quarta")
    private Boolean quarta = Boolean.FALSE;

    @Column(name = "hora_final")
    private Integer horaFinal;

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
        return Objects.equals(id, ((PromocaoSemana) obj).id);
    }
}
