/*
 * Logs a removed product as one flat row: a quantity, a description, the venda, caixa and mesa
 * values as plain Long numbers, the user as a String and a LocalDateTime. None of these are mapped
 * relations, so JPA loads no related entity for them. The stored numbers stay as written, whatever
 * later happens to the records they name.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "venda_produto_removido")
@Getter
@Setter
public class VendaProdutoRemovido implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "mesa")
    private Long mesa;

    @Column(name = "quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "venda")
    private Long venda;

    @Column(name = "caixa")
    private Long caixa;

    /**
     * LocalDateTime carries no time zone or offset, so the value is read back as the same
     * wall-clock time it was stored with.
     */
    @Column(name = "data")
    private LocalDateTime data;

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
        return Objects.equals(id, ((VendaProdutoRemovido) obj).id);
    }
}
