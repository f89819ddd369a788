/*
 * Persists a return-file record per Empresa with nome, endereco, a creation date and a processed
 * flag, and builds its display text on demand in a field that is not stored.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;

import java.io.Serializable;
import java.time.LocalDate;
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
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "boleto_ac_br_retorno")
@Getter
@Setter
public class BoletoACBrRetorno implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "data_cadastro")
    private LocalDate dataCadastro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "endereco")
    private String endereco;

    /**
     * New instances start as FALSE, but a row whose column is null still loads as null.
     */
    @Column(name = "processado")
    private Boolean processado = Boolean.FALSE;

    /**
     * Not persisted; stays null until popular is called.
     */
    @Transient
    private String objeto;

    /**
     * Fills the text the list of return files shows.
     */
    public void popular() {
        // With nome "a.ret" and no dataCadastro the text is just "a.ret"; with a date it becomes
        // "a.ret - " plus DataUtil's rendering; a null nome yields "null".
        this.objeto = nome + (dataCadastro != null ? " - " + DataUtil.asString(dataCadastro) : "");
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
        // Identity is the id alone, so unsaved instances share hash 0 and are all equal.
        return Objects.equals(id, ((BoletoACBrRetorno) obj).id);
    }
}
