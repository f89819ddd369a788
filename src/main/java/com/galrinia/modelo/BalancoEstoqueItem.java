/*
 * JPA entity linking a Usuario, a BalancoEstoque and a Produto with three quantities, atual,
 * conferida and diferenca, plus a creation timestamp. Lombok @Data generates accessors, equals,
 * hashCode and toString over all fields, including the lazy associations, so calling those methods
 * can trigger loading.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "balanco_estoque_item")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class BalancoEstoqueItem implements Serializable{

    /**
     * allocationSize 1 means each insert takes one value from seq_balanco_estoque_item.
     */
    @Id
    @SequenceGenerator(name = "seq_balanco_estoque_item", sequenceName = "seq_balanco_estoque_item", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_balanco_estoque_item")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idusuario")
    private Usuario usuario;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idbalanco_estoque")
    private BalancoEstoque balanco;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idproduto")
    private Produto produto;
              
    /**
     * Each quantity column holds up to eight integer digits and two decimals, and each starts at
     * zero.
     */
    @Column(name = "quantidade_atual", precision = 10,scale = 2)
    private BigDecimal quantidadeAtual = BigDecimal.ZERO;
    
    @Column(name = "quantidade_conferida", precision = 10,scale = 2)
    private BigDecimal quantidadeConferida = BigDecimal.ZERO;
       
    /**
     * Stored as its own column. Nothing here derives it from the other two quantities, so callers
     * must keep it in step with them.
     */
    @Column(name = "quantidade_diferenca", precision = 10,scale = 2)
    private BigDecimal quantidadeDiferenca = BigDecimal.ZERO;
    
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

}
