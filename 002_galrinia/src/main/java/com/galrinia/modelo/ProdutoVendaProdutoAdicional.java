/*
 * Stores the price that one product charges for one sale add-on, as a cached JPA entity. The
 * entity answers the AdicionalDeVenda calls by mixing two sources. The name and the charged flag
 * are read through the linked VendaProdutoAdicional. The price comes from this row's own valor.
 * Every interface method except valorDoAdicional dereferences adicional, so that link must be set
 * before those calls.
 */
package com.galrinia.modelo;

import com.galrinia.interfaces.AdicionalDeVenda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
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

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_venda_produto_adicional")
@Data
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ProdutoVendaProdutoAdicional implements Serializable, AdicionalDeVenda {

    /**
     * With allocationSize 1, each insert draws exactly one value from the database sequence, so
     * ids match the sequence with no preallocated block.
     */
    @Id
    @SequenceGenerator(name = "seq_produto_venda_produto_adicional", sequenceName = "seq_produto_venda_produto_adicional", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_venda_produto_adicional")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idvenda_produto_adicional")
    private VendaProdutoAdicional adicional;

    /**
     * Starting at zero lets a new instance meet the not-null column before a price is set. Four
     * decimal places are kept, so 2.5 is stored as 2.5000.
     */
    @Column(name = "valor", nullable = false, precision = 10, scale = 4)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    /**
     * Not persisted, so every loaded or new instance starts at 1 and any other count exists only
     * in memory.
     */
    @Transient
    private int quantidade = 1;

    @Override
    public String nomeDoAdicional() {
        return adicional.nomeDoAdicional();
    }

    @Override
    public String nomeComPreco() {
        // The price shown is this link's valor, not a price held by the add-on. For example, name
        // "Bacon" with valor 3 becomes "Bacon " followed by whatever CampoUtil formats 3 into.
        return this.adicional.nomeDoAdicional() + " " + CampoUtil.converteBigDecimal2StringMoedaReal(valor);
    }

    @Override
    public BigDecimal valorDoAdicional() {
        return this.valor;
    }

    @Override
    public boolean cobrado() {
        // Whether the add-on is charged is decided by the add-on itself, even when this row's
        // valor is zero or positive.
        return this.adicional.getCobrado();
    }
}
