/*
 * Holds a product's stock figures as a JPA entity and changes them through small arithmetic
 * methods used for sales, notes, receipts and reservations. Physical stock (estoque) and fiscal
 * stock (estoqueFiscal) are separate BigDecimal counters, each with its own add and subtract
 * methods. The list overloads hand each grade line to that grade's own record instead of changing
 * this one. Most single-quantity methods first check that the linked Produto's item type is
 * PRODUTO, so produto must be set before they are called.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.ProdutoRepository;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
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

    private Long id;
    private Produto produto;
    private BigDecimal estoque, estoque_minimo, estoque_maximo, estoqueFiscal, estoqueReservado;
    private Date dataCadastro, dataAlteracao;

    /**
     * Every counter starts at zero so the non-null columns can be written and add or subtract
     * never meets a null; both dates start at creation time.
     */
    public ProdutoEstoque() {
        this.estoque = BigDecimal.ZERO;
        this.estoque_minimo = BigDecimal.ZERO;
        this.estoque_maximo = BigDecimal.ZERO;
        this.estoqueFiscal = BigDecimal.ZERO;
        this.estoqueReservado = BigDecimal.ZERO;
        this.dataCadastro = new Date();
        this.dataAlteracao = new Date();
    }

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

    /**
     * The Produto side owns the foreign key through its produtoEstoque property, so setting only
     * this field does not change the stored link.
     */
    @OneToOne(mappedBy = "produtoEstoque")    
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }    
    

    /**
     * Scales differ between columns: estoque keeps 2 decimals, estoqueFiscal 3 and
     * estoqueReservado 5.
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

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_cadastro")
    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_alteracao")
    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    /**
     * Adds quantidade with no item-type check and no date stamp, unlike adicionarEstoque; a
     * negative quantidade lowers stock.
     */
    public void adicionarEstoqueVenda(BigDecimal quantidade) {
        setEstoque(getEstoque().add(quantidade));

    }
    
         public void adicionarEstoqueNota(BigDecimal quantidade) {
        setEstoque(getEstoque().add(quantidade));

    }

        public void adicionarEstoqueNotaFiscal(BigDecimal quantidade) {
        setEstoqueFiscal(getEstoqueFiscal().add(quantidade));

    }

    /**
     * Hash and equality use only id, so two unsaved instances with null id compare equal, and the
     * hash changes once the sequence assigns an id.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }   

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoEstoque other = (ProdutoEstoque) obj;
        return Objects.equals(this.id, other.id);
    }
    
     

    /**
     * Changes physical stock only for PRODUTO items; other types are left alone. The change time
     * is stamped on the Produto, not on this record's dataAlteracao.
     */
    public void adicionarEstoque(BigDecimal quantidade) {

        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.estoque = this.estoque.add(quantidade);
            produto.setDataAlteracao(LocalDateTime.now());
        }
    }

    /**
     * Each grade line is added to the record returned by its own getProdutoEstoqueGrade, so this
     * instance's counters stay unchanged; an empty list does nothing.
     */
    public void adicionarEstoque(List<VendaProdutoEstoqueGrade> grades) {
        grades.stream()
                .forEach(g -> g.getProdutoEstoqueGrade().adicionarEstoque(g.getQuantidade()));

    }
    
    /**
     * Walks from each receipt grade to its item's product and that product's ProdutoEstoque,
     * adding through the type-checked adicionarEstoque.
     */
    public void adicionarEstoqueRecebimento(List<RecebimentoProdutoItemGrade> grades) {
        grades.stream()
                .forEach(g -> g.getItem().getProduto().getProdutoEstoque().adicionarEstoque(g.getQuantidade()));

    }
    
    

    /**
     * For PRODUTO items, stock 10 and quantity 3 gives 7 normally and 13 when the static flag
     * FormPrincipal.VENDA_MODO_ENTRADA is set; the result may go below zero.
     */
    public void baixarEstoque(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // no modo de entrada a venda devolve ao estoque em vez de baixar
            if (FormPrincipal.VENDA_MODO_ENTRADA) {
                 this.estoque = this.estoque.add(quantidade);
            } else {
            this.estoque = this.estoque.subtract(quantidade);
            }
            
            produto.setDataAlteracao(LocalDateTime.now());
        }
    }

    public void baixarEstoque(List<VendaProdutoEstoqueGrade> grades) {
        grades.stream()
                .forEach(g -> g.getProdutoEstoqueGrade().baixarEstoque(g.getQuantidade()));

    }
    
   /**
    * Opens a new ProdutoRepository on each call and returns its active-barcode lookup for codigo;
    * no field of this entity is read.
    */
   public Produto retornaProdutoComposto(String codigo){
       ProdutoRepository produtoRepository = new ProdutoRepository();
       Produto produtoComposto = produtoRepository.buscarPorCodidoBarrasAtivo(codigo);
       return produtoComposto;
       
   }

    
    
    /**
     * Fiscal counterparts keep the PRODUTO check but ignore the entry-mode flag and stamp no date.
     */
    public void adicionarEstoqueFiscal(BigDecimal quantidade) {

        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.estoqueFiscal = this.estoqueFiscal.add(quantidade);
        }
    }

    public void baixarEstoqueFiscal(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.estoqueFiscal = this.estoqueFiscal.subtract(quantidade);
        }
    }

    public void adicionarEstoqueFiscal(List<VendaProdutoEstoqueGrade> grades) {
        grades.stream()
                .forEach(g -> g.getProdutoEstoqueGrade().adicionarEstoqueFiscal(g.getQuantidade()));

    }

    public void baixarEstoqueFiscal(List<VendaProdutoEstoqueGrade> grades) {
        grades.stream()
                .forEach(g -> g.getProdutoEstoqueGrade().baixarEstoqueFiscal(g.getQuantidade()));
    }

    /**
     * Leaves estoqueReservado and both dates as they were.
     */
    public void zerarEstoque() {
        estoque = BigDecimal.ZERO;
        estoqueFiscal = BigDecimal.ZERO;
        estoque_maximo = BigDecimal.ZERO;
        estoque_minimo = BigDecimal.ZERO;
    }

    void reservarEstoque(BigDecimal qtde) {
        estoqueReservado=estoqueReservado.add(qtde);
    }  
    
     void retirarReservarEstoque(BigDecimal qtde) {
         // compareTo returns 1 only when the reserve is above zero, so nothing is subtracted at
         // zero or below; the amount is not capped, so 2 minus 5 gives -3 and later calls leave it
         // there.
         if(estoqueReservado.compareTo(BigDecimal.ZERO) == 1){
            estoqueReservado=estoqueReservado.subtract(qtde);
         }
    }

    /**
     * Minimum 10 and stock 4 gives 6; stock above the minimum gives a negative number.
     */
    public BigDecimal estoqueCompra() {
        return estoque_minimo.subtract(estoque);
    }
    
    /**
     * Rounds to 2 places with ties toward zero: a shortfall of 6 at cost 1.2525 is 7.5150, which
     * becomes 7.51.
     */
    public BigDecimal totalCompra() {
        return estoqueCompra().multiply(produto.getPrecoCusto()).setScale(2, RoundingMode.HALF_DOWN);
    }  

}
