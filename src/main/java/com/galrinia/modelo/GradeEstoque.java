/*
 * JPA entity mapped to grade_estoque: a name under an AtributoGradeEstoque with creation and
 * change timestamps, kept in Hibernate's second-level cache. Its annotations sit on the fields, so
 * Hibernate accesses the fields directly. Besides the persisted data, it carries transient working
 * state: a selection flag, a list of products, and the stock value total that adicionarRegistro
 * builds from them. Identity is the id alone.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "grade_estoque")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class GradeEstoque implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_grade_estoque", sequenceName = "seq_grade_estoque", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_grade_estoque")
    @Column(name = "id")
    private Long id;

    /**
     * Transient fields are not stored, so they start at FALSE, an empty list and ZERO on every new
     * or loaded instance.
     */
    @Transient
    private Boolean selecionado = Boolean.FALSE;

    @ManyToOne
    @JoinColumn(name = "idatributo_grade_estoque")
    private AtributoGradeEstoque atributoGradeEstoque;

    @Column(name = "nome")
    private String nome;

    /**
     * Both timestamps default to the moment the object is built, and on load Hibernate overwrites
     * them with the stored values.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    @Transient
    private List<Produto> registros = new ArrayList<>();

    @Transient
    private BigDecimal total = BigDecimal.ZERO;


    @Override
    public int hashCode() {
        int hash = 3;
        hash = 79 * hash + Objects.hashCode(this.id);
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
        final GradeEstoque other = (GradeEstoque) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return atributoGradeEstoque+ "-"+nome;
    }
    
    public String descricaoGrade() {
        return "Grade "+ atributoGradeEstoque+ "-"+nome;
    }
    
    /**
     * Resets total, appends the given products to registros, then sums price times stock over the
     * given list only, counting zero or negative stock as zero. For example, price 10 with stock 3
     * and price 5 with stock -2 give 30. A second call keeps both batches in registros, but total
     * reflects only the second. Each product needs a non-null stock record, stock and price.
     */
    public void adicionarRegistro(List<Produto> registros){
        this.total = BigDecimal.ZERO;
        this.registros.addAll(registros);
        registros.forEach(r -> {
            BigDecimal estoque = r.getProdutoEstoque().getEstoque();
            this.total = total.add(r.getPrecoVenda()
                    .multiply(estoque.compareTo(BigDecimal.ZERO) == 1 ? estoque : BigDecimal.ZERO));
            
        });
    }

    public GradeEstoque() {
    }

    public Long getId() {
        return id;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public AtributoGradeEstoque getAtributoGradeEstoque() {
        return atributoGradeEstoque;
    }

    public String getNome() {
        return nome;
    }

    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public List<Produto> getRegistros() {
        return registros;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public void setAtributoGradeEstoque(AtributoGradeEstoque atributoGradeEstoque) {
        this.atributoGradeEstoque = atributoGradeEstoque;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public void setRegistros(List<Produto> registros) {
        this.registros = registros;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
