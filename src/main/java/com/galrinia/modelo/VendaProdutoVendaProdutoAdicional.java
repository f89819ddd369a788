/*
 * Links a VendaProduto to a VendaProdutoAdicional and records a value for that pairing. The value
 * is a separate column rather than a read of the additional's own valor, so it keeps the amount
 * stored on this row even if the additional's value changes later.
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

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "venda_produto_venda_produto_adicional")
@Getter
@Setter
public class VendaProdutoVendaProdutoAdicional implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idvenda_produto")
    private VendaProduto vendaProduto;

    @ManyToOne
    @JoinColumn(name = "idvenda_produto_adicional")
    private VendaProdutoAdicional vendaProdutoAdicional;

    /**
     * Defaults to zero. Nothing here copies it from vendaProdutoAdicional, so the caller must set
     * it.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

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
        // Identity is the row id, so two links between the same pair are still distinct objects.
        return Objects.equals(id, ((VendaProdutoVendaProdutoAdicional) obj).id);
    }
}
