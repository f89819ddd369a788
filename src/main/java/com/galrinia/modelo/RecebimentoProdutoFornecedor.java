/*
 * Records, for a product and supplier pair, the supplier's own product code and CEAN code in
 * recebimento_produto_fornecedor, with both links as many-to-one foreign keys. Equality and
 * hashing use only the generated id, so two saved rows for the same pair are still unequal, while
 * any two unsaved rows (both ids null) are equal.
 */
package com.galrinia.modelo;

import java.io.Serializable;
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
@Table(name = "recebimento_produto_fornecedor")
@Getter
@Setter
public class RecebimentoProdutoFornecedor implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idfornecedor")
    private Fornecedor fornecedor;

    /**
     * Codes are kept as text, so leading zeros and non-digit characters survive as given.
     */
    @Column(name = "codigo_cean_fornecedor")
    private String codigoCEANFornecedor;

    @Column(name = "codigo_fornecedor")
    private String codigoFornecedor;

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
        // Matches by id alone; product, supplier and codes play no part.
        return Objects.equals(id, ((RecebimentoProdutoFornecedor) obj).id);
    }
}
