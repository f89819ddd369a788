/*
 * One product line of a requisition: a quantity, a selection flag and a total priced at the
 * product's cost, mapped to requisicao_produto. The total is stored rather than worked out on
 * read, so calcularTotal must run again after quantidade or the cost changes.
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
@Table(name = "requisicao_produto")
@Getter
@Setter
public class RequisicaoProduto implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idrequisicao")
    private Requisicao requisicao;

    @Column(name = "quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @Column(name = "selecionado")
    private boolean selecionado;

    @Column(name = "total")
    private BigDecimal total = BigDecimal.ZERO;

    public void calcularTotal() {
        // Quantity times precoCusto with no rounding: 3 at 2.50 gives 7.50. A null product or cost
        // throws NullPointerException.
        this.total = quantidade.multiply(produto.getPrecoCusto());
    }

    /**
     * Takes the requested quantity out of the product's stock.
     */
    public void requisitar() {
        // Needs produto and its ProdutoEstoque to be non-null.
        produto.getProdutoEstoque().baixarEstoque(quantidade);
    }

    public BigDecimal valorTotal() {
        // A null total, possible through the setter, reads as zero so sums over lines do not fail.
        return total == null ? BigDecimal.ZERO : total;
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
        return Objects.equals(id, ((RequisicaoProduto) obj).id);
    }
}
