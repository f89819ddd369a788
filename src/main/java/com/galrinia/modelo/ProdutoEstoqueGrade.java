/*
 * Stores one stock record for each product and grade pair. Each record holds a physical quantity
 * (estoque), a separate fiscal quantity, and minimum and maximum levels. Movement methods add or
 * subtract a signed amount on the physical or fiscal figure. The guarded ones act only when the
 * linked product's tipo item is PRODUTO, and the physical ones also stamp the product's
 * dataAlteracao. Equality compares the produto and grade references and ignores id.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
 * every column through these getters and setters.
 */
@Entity
@Table(name = "produto_estoque_grade")
public class ProdutoEstoqueGrade implements Serializable {

    private Long id;

    private Produto produto;

    private GradeEstoque grade;

    /**
     * Quantities start at zero so that add and subtract work on a new instance and satisfy the
     * nullable = false columns. A null passed to a setter makes the next movement throw
     * NullPointerException.
     */
    private BigDecimal estoque = BigDecimal.ZERO;

    private BigDecimal estoque_minimo = BigDecimal.ZERO;

    private BigDecimal estoque_maximo = BigDecimal.ZERO;

    private BigDecimal estoqueFiscal = BigDecimal.ZERO;

    /**
     * Both dates default to the moment the object is built. A loaded row overwrites them through
     * the setters.
     */
    private Date dataCadastro = new Date();

    private Date dataAlteracao = new Date();

    public ProdutoEstoqueGrade() {
    }

    /**
     * With allocationSize 1, each insert takes one value from seq_produto_estoque, with no block
     * reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_produto_estoque",
            sequenceName = "seq_produto_estoque",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_estoque")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idgrade_estoque")
    public GradeEstoque getGrade() {
        return grade;
    }

    public void setGrade(GradeEstoque grade) {
        this.grade = grade;
    }

    @ManyToOne
    @JoinColumn(name = "idproduto")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * Physical stock keeps four decimal places, extremes keep two and fiscal stock keeps three. So
     * 1.23456 is stored with a different precision in each column.
     */
    @Column(name = "estoque", nullable = false, precision = 10, scale = 4)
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
     * Método para adicionar estoque em uma venda
     *
     * @param quantidade
     */
    public void adicionarEstoqueVenda(BigDecimal quantidade) {
        // Adds through the setter with no tipo item check and no dataAlteracao stamp. For example,
        // 5.0000 plus 2 gives 7.0000 even for a product that is not PRODUTO.
        this.setEstoque(this.getEstoque().add(quantidade));
    }

    /**
     * Método para adicionar estoque nos itens da nota
     *
     * @param quantidade
     */
    public void adicionarEstoqueNota(BigDecimal quantidade) {
        // Same unconditional physical addition as adicionarEstoqueVenda.
        this.setEstoque(this.getEstoque().add(quantidade));
    }

    public void adicionarEstoqueNotaFiscal(BigDecimal quantidade) {
        // Adds to fiscal stock for any tipo item, unlike adicionarEstoqueFiscal, which checks that
        // it is PRODUTO.
        this.setEstoqueFiscal(this.getEstoqueFiscal().add(quantidade));    }

    @Override
    public int hashCode() {
        // Every instance returns 3, so the hash cannot shift when produto or grade is set after
        // the object enters a hash set. Objects that are equal always share a hash.
        int hash = 3;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoEstoqueGrade other = (ProdutoEstoqueGrade) obj;
        // Objects.equals treats two nulls as equal, so two rows that both lack produto and grade
        // compare equal.
        if (!Objects.equals(this.produto, other.produto)) {
            return false;
        }
        if (!Objects.equals(this.grade, other.grade)) {
            return false;
        }
        return true;
    }

    public void adicionarEstoque(BigDecimal quantidade) {
        // Needs produto and its tipo item to be non-null, otherwise it throws
        // NullPointerException. For any tipo item other than PRODUTO the quantity is left
        // unchanged.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            estoque = estoque.add(quantidade);
            // Only the product's dataAlteracao is updated; this row's own dataAlteracao keeps its
            // old value.
            this.produto.setDataAlteracao(LocalDateTime.now());
        }
    }

    public void baixarEstoque(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {

            // The static flag FormPrincipal.VENDA_MODO_ENTRADA is read at call time and reverses
            // the direction. With estoque 10 and quantidade 3, entry mode gives 13 and normal mode
            // gives 7.
            if (FormPrincipal.VENDA_MODO_ENTRADA) {//Modo Entrada
                estoque = estoque.add(quantidade);
            } else {
                //Modo Normal 
                estoque = estoque.subtract(quantidade);
            }

            this.produto.setDataAlteracao(LocalDateTime.now());
        }

    }

    /**
     * Builds a new repository on each call and returns the active product that it finds for the
     * given barcode. This row's fields are neither read nor changed.
     */
    public Produto retornaProdutoComposto(String codigo) {
        ProdutoRepository produtoRepository = new ProdutoRepository();
        Produto produtoComposto = produtoRepository.buscarPorCodidoBarrasAtivo(codigo);
        return produtoComposto;
    }

    public void adicionarEstoqueFiscal(BigDecimal quantidade) {
        // Guarded like adicionarEstoque, but it leaves the product's dataAlteracao untouched.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            estoqueFiscal = estoqueFiscal.add(quantidade);
        }
    }

    public void baixarEstoqueFiscal(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Always subtracts and ignores the entry-mode flag, and nothing keeps the result at or
            // above zero. For example, 2 minus 5 gives -3.
            estoqueFiscal = estoqueFiscal.subtract(quantidade);
        }
    }

    public void zerarEstoque() {
        // Clears all four quantities but keeps produto, grade and both dates.
        this.estoque = BigDecimal.ZERO;
        this.estoqueFiscal = BigDecimal.ZERO;
        this.estoque_maximo = BigDecimal.ZERO;
        this.estoque_minimo = BigDecimal.ZERO;
    }

    @Override
    public String toString() {
        // Needs grade and its atributo to be non-null. The physical stock is rounded half-up to
        // two places with a comma as separator, so 12.3450 prints as 12,35.
        return "Grade : " + this.grade.getAtributoGradeEstoque().getNome() + "-" + this.grade.getNome()
                + ", Estoque : " + this.estoque.setScale(2, RoundingMode.HALF_UP).toString().replace(".", ",");
    }
}
