/*
 * Persists one mail account setting for an Empresa: server, port, user, password, name, SSL flag,
 * a default flag and a tipo, with identity on the generated id.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoEmail;

import java.io.Serializable;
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
@Table(name = "caixa_email")
@Getter
@Setter
public class CaixaEmail implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    /**
     * Stored as the constant's name, so renaming an ETipoEmail constant leaves old rows
     * unmappable, while reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private ETipoEmail tipo;

    @Column(name = "servidor")
    private String servidor;

    @Column(name = "senha")
    private String senha;

    /**
     * Boxed with a FALSE default for new instances; a null column still loads as null.
     */
    @Column(name = "ssl")
    private Boolean ssl = Boolean.FALSE;

    @Column(name = "nome")
    private String nome;

    @Column(name = "porta")
    private String porta;

    /**
     * Defaults to FALSE; nothing in this class limits it to one account per Empresa.
     */
    @Column(name = "padrao")
    private Boolean padrao = Boolean.FALSE;

    @Column(name = "usuario")
    private String usuario;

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
        // Equality and hash use the id alone, so unsaved instances are all equal.
        return Objects.equals(id, ((CaixaEmail) obj).id);
    }
}
