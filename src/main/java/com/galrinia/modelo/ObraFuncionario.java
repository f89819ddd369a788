/*
 * Connects a Funcionario to an Obra with an observacao and a dataCadastro; nothing stops the same
 * pair appearing twice, since identity is only the sequence id.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "obra_funcionario")
@Getter
@Setter
public class ObraFuncionario implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idobra")
    private Obra obra;

    @ManyToOne
    @JoinColumn(name = "idfuncionario")
    private Funcionario funcionario;

    @Column(name = "observacao")
    private String observacao;

    /**
     * java.util.Date with no value assigned here; the caller supplies it.
     */
    @Column(name = "data_cadastro")
    private Date dataCadastro;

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
        // Equal only for the same exact class and equal ids; two unsaved links with null id are
        // equal even for different Funcionario.
        return Objects.equals(id, ((ObraFuncionario) obj).id);
    }
}
