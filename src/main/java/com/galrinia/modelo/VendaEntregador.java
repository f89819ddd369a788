/*
 * Maps a row of venda_entregador to an entity with a name, phone, vehicle, registration date and
 * last-change timestamp. Its id comes from the seq_hibernate sequence when it is first persisted.
 * equals and hashCode read only that id.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDate;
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
@Table(name = "venda_entregador")
@Getter
@Setter
public class VendaEntregador implements Serializable {

    /**
     * With allocationSize 1, each insert takes the next sequence value on its own instead of
     * reserving a block of values in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "data_cadastro")
    private LocalDate dataCadastro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "veiculo")
    private String veiculo;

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
        // Two instances whose ids are both still null compare equal here, because Objects.equals
        // treats two nulls as equal.
        return Objects.equals(id, ((VendaEntregador) obj).id);
    }
}
