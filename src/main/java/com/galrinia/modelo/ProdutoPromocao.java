/*
 * Stores a named promotion with a state, a discount value, a registration date and an expiry date.
 * The class only keeps these values: no method here applies the discount or compares dates.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoPromocao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "produto_promocao")
@Getter
@Setter
public class ProdutoPromocao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Saved as the constant's name, so renaming an EstadoPromocao constant breaks reading older
     * rows, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoPromocao estado;

    /**
     * Starts at zero, so a new promotion has no discount until one is set.
     */
    @Column(name = "valor_desconto")
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private LocalDate dataCadastro;

    /**
     * LocalDate carries no time of day, so the expiry is a whole date.
     */
    @Column(name = "data_validade")
    private LocalDate dataValidade;

    @Column(name = "nome")
    private String nome;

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
        return Objects.equals(id, ((ProdutoPromocao) obj).id);
    }
}
