/*
 * JPA entity for the produto_estoque table that holds a product's stock figures: physical stock,
 * fiscal stock, reserved stock, minimum and maximum levels, and creation and change dates. Mapping
 * annotations sit on the getters, so persistence reads and writes through the accessors. The
 * Produto side owns the one-to-one relationship. Several movement methods check that Produto's
 * item type and change quantities only for ETipoItem.PRODUTO, and some of them also stamp the
 * product's change time. Quantities are BigDecimal values that start at zero, and estoqueCompra
 * and totalCompra derive a reorder quantity and its cost from them.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "produto_estoque")
public class ProdutoEstoque implements Serializable {
    
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    /**
     * Must be set before calling any method that reads produto, because those methods dereference
     * it without a null check.
     */
    private Produto produto;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoque = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoque_minimo = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoque_maximo = BigDecimal.ZERO;
    /**
     * Fiscal stock is moved apart from estoque by the NFe and fiscal methods, and its column keeps
     * three decimal places where estoque keeps two.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoqueFiscal = BigDecimal.ZERO;
    /**
     * Filled by reservarEstoque; its column keeps five decimal places.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal estoqueReservado = BigDecimal.ZERO;
    /**
     * Both dates default to the moment the object is built, and a loaded row overwrites them
     * through the setters.
     */
    @Resolvable(formatter = DataFormatter.class)
    private Date dataCadastro = new Date();
    @Resolvable(formatter = DataFormatter.class)
    private Date dataAlteracao = new Date();

    public ProdutoEstoque() {
    }

    /**
     * allocationSize = 1 makes each insert take the next value of seq_produto_estoque directly.
     */
    @Id
    @SequenceGenerator(name = "seq_produto_estoque", sequenceName = "seq_produto_estoque", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_estoque")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @OneToOne(mappedBy = "produtoEstoque")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * The quantity columns are non-null and default to zero; a null passed to a setter would make
     * the add and subtract methods throw NullPointerException.
     */
    @Column(name = "estoque", nullable = false, precision = 10, scale = 2)
    public BigDecimal getEstoque() {
        return estoque;
    }

    public void setEstoque(BigDecimal estoque) {
        this.estoque = estoque;
    }

    @Column(name = "estoque_minimo", nullable = false, precision = 10, scale = 2)
    public BigDecimal getEstoque_minimo() {
        return estoque_minimo;
    }

    public void setEstoque_minimo(BigDecimal estoque_minimo) {
        this.estoque_minimo = estoque_minimo;
    }

    @Column(name = "estoque_fiscal", nullable = false, precision = 10, scale = 3)
    public BigDecimal getEstoqueFiscal() {
        return estoqueFiscal;
    }

    public void setEstoqueFiscal(BigDecimal estoqueFiscal) {
        this.estoqueFiscal = estoqueFiscal;
    }

    @Column(name = "estoque_maximo", nullable = false, precision = 10, scale = 2)
    public BigDecimal getEstoque_maximo() {
        return estoque_maximo;
    }

    public void setEstoque_maximo(BigDecimal estoque_maximo) {
        this.estoque_maximo = estoque_maximo;
    }
    
    @Column(name = "estoque_reservado", nullable = false, precision = 10, scale = 5)
    public BigDecimal getEstoqueReservado() {
        return estoqueReservado;
    }

    public void setEstoqueReservado(BigDecimal estoqueReservado) {
        this.estoqueReservado = estoqueReservado;
    }
    
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    @Column(name = "data_cadastro")
    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    @Column(name = "data_alteracao")
    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    // Métodos para controle de estoque
    public void adicionarEstoqueVenda(BigDecimal quantidade) {
        // Adds to estoque with no item-type check and no change-time stamp, so a negative
        // quantidade lowers stock.
        setEstoque(getEstoque().add(quantidade));
    }
    
    public void adicionarEstoqueNota(BigDecimal quantidade) {
        setEstoque(getEstoque().add(quantidade));
    }

    public void adicionarEstoqueNotaFiscal(BigDecimal quantidade) {
        // The same unchecked addition, applied to estoqueFiscal instead.
        setEstoqueFiscal(getEstoqueFiscal().add(quantidade));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash depends only on id: a null id gives 71 * 7 + 0 = 497 and id 5 gives 502, so the
        // hash changes once the sequence assigns an id.
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The exact class match means a runtime subclass, such as a lazy-loading proxy, never
        // equals a plain instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoEstoque other = (ProdutoEstoque) obj;
        // Two unsaved instances, both with a null id, compare equal.
        return Objects.equals(this.id, other.id);
    }

    public void adicionarEstoque(BigDecimal quantidade) {
        // For any other item type the call changes nothing.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.estoque = this.estoque.add(quantidade);
            // Stamps the owning product's change time, not this entity's dataAlteracao.
            produto.setDataAlteracao(LocalDateTime.now());
        }
    }
    
    public void adicionarEstoqueNFe(boolean estoqueMovimenta, BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Inside the PRODUTO branch, fiscal stock always moves, and physical stock moves only
            // when the flag is true. With fiscal 5, estoque 3, quantidade 2 and the flag false,
            // the result is fiscal 7 and estoque 3.
            this.estoqueFiscal = this.estoqueFiscal.add(quantidade);
            
            if(estoqueMovimenta){
                this.estoque = this.estoque.add(quantidade);
            }
            
            produto.setDataAlteracao(LocalDateTime.now());
        }
    }
    
    public void baixarEstoque(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // There is no floor at zero: estoque 1 minus 3 gives -2.
            this.estoque = this.estoque.subtract(quantidade);
            produto.setDataAlteracao(LocalDateTime.now());
        }
    }
    
    public void baixarEstoqueNFe(boolean movimentarEstoqueNormal, BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Mirrors adicionarEstoqueNFe with subtraction, and leaves the product's change time
            // as it was.
            this.estoqueFiscal = this.estoqueFiscal.subtract(quantidade);
            
            if(movimentarEstoqueNormal){
                this.estoque = this.estoque.subtract(quantidade);
            }
        }
    }
    
    public com.galrinia.modelo.Produto retornaProdutoComposto(String codigo){
        
        // Calls ProdutoRepository.buscarPorCodidoBarrasAtivo with codigo on a new repository and
        // returns its result as is, without reading or changing this entity's fields.
        ProdutoRepository produtoRepository = new ProdutoRepository();
        
        Produto produtoComposto = produtoRepository.buscarPorCodidoBarrasAtivo(codigo);
        
        return produtoComposto;
    }
    
    public void adicionarEstoqueFiscal(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Changes only the fiscal figure and stamps no change time.
            this.estoqueFiscal = this.estoqueFiscal.add(quantidade);
        }
    }
    
    public void baixarEstoqueFiscal(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.estoqueFiscal = this.estoqueFiscal.subtract(quantidade);
        }
    }
    
    public void zerarEstoque(){
        // Resets the four level fields but keeps estoqueReservado and both dates.
        this.estoque = BigDecimal.ZERO;
        this.estoqueFiscal = BigDecimal.ZERO;
        this.estoque_maximo = BigDecimal.ZERO;
        this.estoque_minimo = BigDecimal.ZERO;
    }
    
    
    /**
     * Soma a quantidade ao estoque reservado; ela é retirada depois em retirarReservarEstoque.
     */
    void reservarEstoque(BigDecimal quantidade) {
        // Package-private and without the item-type check, so reservations build up for any
        // product type.
        this.estoqueReservado = this.estoqueReservado.add(quantidade);
    }
    
    void retirarReservarEstoque(BigDecimal quantidade){
        // BigDecimal.compareTo returns -1, 0 or 1, so this proceeds only while the reserve is
        // above zero. A reserve of 2 minus 5 gives -3, after which further calls do nothing.
        if (this.estoqueReservado.compareTo(BigDecimal.ZERO) == 1) {
            this.estoqueReservado = this.estoqueReservado.subtract(quantidade);
        }
    }
    
    public BigDecimal estoqueCompra(){
        // Gives the shortfall below the minimum: minimo 10 and estoque 4 give 6. Stock above the
        // minimum gives a negative value, for example 10 - 12 = -2.
        return this.estoque_minimo.subtract(this.estoque);
    }
    
    public BigDecimal totalCompra(){
        // Multiplies the shortfall by the product's cost and rounds to two places with HALF_DOWN.
        // For example, 6 × 1.2575 = 7.5450 becomes 7.54, because an exact half rounds toward zero.
        return estoqueCompra().multiply(this.produto.getPrecoCusto()).setScale(2, RoundingMode.HALF_DOWN);
    }
}
