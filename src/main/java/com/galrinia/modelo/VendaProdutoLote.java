/*
 * JPA entity that records how much of one sale item (VendaProduto) came from one stock lot
 * (ProdutoEstoqueLote), along with creation and change times. Like the grade link, it is mapped
 * through its getters and keyed by its own sequence.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "venda_produto_lote")
public class VendaProdutoLote implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private VendaProduto vendaProduto;
    /**
     * The property is named lote but is joined on column idproduto_lote.
     */
    private ProdutoEstoqueLote lote;
    /**
     * Starts at zero rather than null, and five decimals are stored.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;
    
    
    /**
     * Both timestamps take the moment the object is built; for a loaded row, JPA replaces them
     * with the stored values through the setters.
     */
    private LocalDateTime dataCadastro = LocalDateTime.now();
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    public VendaProdutoLote() {

    }

    @Id
    @SequenceGenerator(name = "seq_venda_produto_lote", sequenceName = "seq_venda_produto_lote", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_produto_lote")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "quantidade", precision = 10, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @ManyToOne
    @JoinColumn(name = "idvenda_produto")
    public VendaProduto getVendaProduto() {
        return vendaProduto;
    }

    public void setVendaProduto(VendaProduto vendaProduto) {
        this.vendaProduto = vendaProduto;
    }

    @ManyToOne
    @JoinColumn(name = "idproduto_lote")
    public ProdutoEstoqueLote getLote() {
        return lote;
    }

    public void setLote(ProdutoEstoqueLote lote) {
        this.lote = lote;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }
    
    /**
     * Overwrites the quantity just as setQuantidade does, so 5 becomes 3 when 3 is passed;
     * dataAlteracao is not touched here, so a caller that needs it changed must set it.
     */
    public void alterarQuantidadeItem(BigDecimal qtdAlterar) {
        this.quantidade = qtdAlterar;
    }    

}
