/*
 * Describes a vehicle tied to a product and optionally to a client. It holds identifying data such
 * as chassis, plate, state code, color, model, year and mileage, plus purchase and sale values.
 * retornaValorVendaDouble returns the sale value as a primitive double, giving 0 when the value is
 * unset.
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
@Table(name = "produto_veiculo")
@Getter
@Setter
public class ProdutoVeiculo implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @Column(name = "chassi")
    private String chassi;

    @Column(name = "valor_venda")
    private BigDecimal valorVenda = BigDecimal.ZERO;

    @Column(name = "quilometragem")
    private Long quilometragem;

    /**
     * The year is text, so nothing here checks it as a number.
     */
    @Column(name = "ano")
    private String ano;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    /**
     * New vehicles start inactive.
     */
    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @Column(name = "valor_compra")
    private BigDecimal valorCompra = BigDecimal.ZERO;

    @Column(name = "nome")
    private String nome;

    @Column(name = "placa")
    private String placa;

    @Column(name = "uf")
    private String uf;

    @Column(name = "cor")
    private String cor;

    @Column(name = "modelo")
    private String modelo;

    @Column(name = "renavam")
    private String renavam;

    public double retornaValorVendaDouble() {
        // A null sale value gives 0.0. Otherwise doubleValue may round, so a BigDecimal of 0.1
        // becomes the nearest double; exact money arithmetic should stay on valorVenda.
        return valorVenda == null ? 0D : valorVenda.doubleValue();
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
        // Equality uses id only, so two records with the same plate or chassis differ unless their
        // ids match.
        return Objects.equals(id, ((ProdutoVeiculo) obj).id);
    }
}
