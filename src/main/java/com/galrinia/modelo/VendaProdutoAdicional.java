/*
 * Maps one additional item of a Venda in venda_produto_adicional, grouped under a
 * VendaProdutoAdicionalGrupo, with a name, a value and the saborPizza and cobrado flags. Persisted
 * fields default to false or zero, so a new instance holds no null there until a setter supplies
 * one. The transient selecionado flag keeps a selection state that is never written to the table.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "venda_produto_adicional")
@Getter
@Setter
public class VendaProdutoAdicional implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto_adicional_grupo")
    private VendaProdutoAdicionalGrupo produtoAdicionalGrupo;

    @Column(name = "sabor_pizza")
    private Boolean saborPizza = Boolean.FALSE;

    @Column(name = "cobrado")
    private Boolean cobrado = Boolean.FALSE;

    @Column(name = "nome")
    private String nome;

    @Transient
    private boolean selecionado = false;

    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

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
        return Objects.equals(id, ((VendaProdutoAdicional) obj).id);
    }
}
