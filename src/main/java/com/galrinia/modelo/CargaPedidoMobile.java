/*
 * Persists one row of carga_pedido_mobile: a TipoCarga tag plus a link to a Produto, a link to a
 * Cliente, or a plain exclusion identifier, with a creation date and an enviado flag that starts
 * false. Each argument constructor fills exactly one of those three targets together with the type
 * and the current date. Equality and hashing rest on the sequence-generated id alone.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoCarga;

import java.io.Serializable;
import java.util.Date;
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
@Table(name = "carga_pedido_mobile")
@Getter
@Setter
public class CargaPedidoMobile implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoCarga tipo;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    @Column(name = "id_exclusao")
    private String idExclusao;

    @Column(name = "enviado")
    private Boolean enviado = Boolean.FALSE;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    /**
     * Needed by JPA to instantiate loaded rows; it leaves dataCadastro and all three targets
     * unset.
     */
    public CargaPedidoMobile() {
    }

    public CargaPedidoMobile(Cliente cliente, TipoCarga tipo) {
        this.cliente = cliente;
        this.tipo = tipo;
        this.dataCadastro = new Date();
    }

    public CargaPedidoMobile(Produto produto, TipoCarga tipo) {
        this.produto = produto;
        this.tipo = tipo;
        this.dataCadastro = new Date();
    }

    /**
     * Holds only the identifier as text, with no produto or cliente link.
     */
    public CargaPedidoMobile(String idExclusao, TipoCarga tipo) {
        this.idExclusao = idExclusao;
        this.tipo = tipo;
        this.dataCadastro = new Date();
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
        // Two instances not yet persisted both have a null id and so compare equal, and a null id
        // hashes to 0.
        return Objects.equals(id, ((CargaPedidoMobile) obj).id);
    }
}
