/*
 * JPA entity for the produto_imposto table that describes a tax profile. It holds a description, a
 * note type, links to OrigemProduto, ICMS, IPI, PIS and COFINS rows, and one CFOP code per
 * operation kind, each paired with an _outra_uf column. Mapping annotations sit on the getters, so
 * Hibernate reads and writes every column through the accessors. Instances may be served from
 * Hibernate's second-level cache and are compared by id alone. The class implements Imposto.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoNF;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE invalidates cached copies after commit without locking, so a concurrent
 * reader can briefly see an older version of a profile.
 */
@Entity
@Table(name = "produto_imposto")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ProdutoImposto implements Serializable, Imposto{
    
    private Long id;
    private String descricao;
    /**
     * Stored as the enum constant's name, so renaming a constant orphans existing rows.
     */
    private ETipoNF tipoNF;
    private OrigemProduto origemProduto;
    /**
     * The tax records are shared rows, and many profiles may point to the same ICMS, IPI, PIS or
     * COFINS entry.
     */
    private ICMS icms;
    private IPI ipi;
    private PIS pis;
    private COFINS cofins;
    /**
     * The CFOP fields hold four-character codes (column length 4); each has an _outra_uf
     * counterpart for the alternative case.
     */
    private String cfop;
    private String cfop_outra_uf;
    private String cfop_saida;
    private String cfop_saida_outra_uf;
    private String cfop_compra;
    private String cfop_compra_outra_uf;
    private String cfop_devolucao;
    private String cfop_devolucao_outra_uf;
    private String cfop_troca;
    private String cfop_troca_outra_uf;
    private String cfop_conserto;
    private String cfop_conserto_outra_uf;
    private String cfop_bonificacao;
    private String cfop_bonificacao_outra_uf;
    
    
    public ProdutoImposto() {
    }

    /**
     * allocationSize = 1 makes every new profile take the next value of seq_produto_imposto, so
     * ids match the sequence one to one.
     */
    @Id
    @SequenceGenerator(name = "seq_produto_imposto", sequenceName = "seq_produto_imposto", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_imposto")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Length 15 limits the stored constant name to fifteen characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_nf", length = 15)
    public ETipoNF getTipoNF() {
        return tipoNF;
    }

    public void setTipoNF(ETipoNF tipoNF) {
        this.tipoNF = tipoNF;
    }

    @ManyToOne
    @JoinColumn(name = "idorigem_produto")
    public OrigemProduto getOrigemProduto() {
        return origemProduto;
    }

    public void setOrigemProduto(OrigemProduto origemProduto) {
        this.origemProduto = origemProduto;
    }

    @ManyToOne
    @JoinColumn(name = "idicms")
    public ICMS getIcms() {
        return icms;
    }

    public void setIcms(ICMS icms) {
        this.icms = icms;
    }

    @ManyToOne
    @JoinColumn(name = "idipi")
    public IPI getIpi() {
        return ipi;
    }

    public void setIpi(IPI ipi) {
        this.ipi = ipi;
    }

    @ManyToOne
    @JoinColumn(name = "idpis")
    public PIS getPis() {
        return pis;
    }

    public void setPis(PIS pis) {
        this.pis = pis;
    }

    @ManyToOne
    @JoinColumn(name = "idcofins")
    public COFINS getCofins() {
        return cofins;
    }

    public void setCofins(COFINS cofins) {
        this.cofins = cofins;
    }

    /**
     * The property is named cfop but maps to the cfop_venda column, so queries written in JPQL
     * must use cfop.
     */
    @Column(name = "cfop_venda", length = 4)
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    /**
     * The column name follows the cfop_venda prefix while the property keeps the shorter
     * cfop_outra_uf.
     */
    @Column(name = "cfop_venda_outra_uf", length = 4)
    public String getCfop_outra_uf() {
        return cfop_outra_uf;
    }

    public void setCfop_outra_uf(String cfop_outra_uf) {
        this.cfop_outra_uf = cfop_outra_uf;
    }

    @Column(name = "cfop_saida", length = 4)
    public String getCfop_saida() {
        return cfop_saida;
    }

    public void setCfop_saida(String cfop_saida) {
        this.cfop_saida = cfop_saida;
    }

    @Column(name = "cfop_saida_outra_uf", length = 4)
    public String getCfop_saida_outra_uf() {
        return cfop_saida_outra_uf;
    }

    public void setCfop_saida_outra_uf(String cfop_saida_outra_uf) {
        this.cfop_saida_outra_uf = cfop_saida_outra_uf;
    }

    @Column(name = "cfop_compra", length = 4)
    public String getCfop_compra() {
        return cfop_compra;
    }

    public void setCfop_compra(String cfop_compra) {
        this.cfop_compra = cfop_compra;
    }

    @Column(name = "cfop_compra_outra_uf", length = 4)
    public String getCfop_compra_outra_uf() {
        return cfop_compra_outra_uf;
    }

    public void setCfop_compra_outra_uf(String cfop_compra_outra_uf) {
        this.cfop_compra_outra_uf = cfop_compra_outra_uf;
    }

    @Column(name = "cfop_devolucao", length = 4)
    public String getCfop_devolucao() {
        return cfop_devolucao;
    }

    public void setCfop_devolucao(String cfop_devolucao) {
        this.cfop_devolucao = cfop_devolucao;
    }

    @Column(name = "cfop_devolucao_outra_uf", length = 4)
    public String getCfop_devolucao_outra_uf() {
        return cfop_devolucao_outra_uf;
    }

    public void setCfop_devolucao_outra_uf(String cfop_devolucao_outra_uf) {
        this.cfop_devolucao_outra_uf = cfop_devolucao_outra_uf;
    }

    @Column(name = "cfop_troca", length = 4)
    public String getCfop_troca() {
        return cfop_troca;
    }

    public void setCfop_troca(String cfop_troca) {
        this.cfop_troca = cfop_troca;
    }

    @Column(name = "cfop_troca_outra_uf", length = 4)
    public String getCfop_troca_outra_uf() {
        return cfop_troca_outra_uf;
    }

    public void setCfop_troca_outra_uf(String cfop_troca_outra_uf) {
        this.cfop_troca_outra_uf = cfop_troca_outra_uf;
    }

    @Column(name = "cfop_conserto", length = 4)
    public String getCfop_conserto() {
        return cfop_conserto;
    }

    public void setCfop_conserto(String cfop_conserto) {
        this.cfop_conserto = cfop_conserto;
    }

    @Column(name = "cfop_conserto_outra_uf", length = 4)
    public String getCfop_conserto_outra_uf() {
        return cfop_conserto_outra_uf;
    }

    public void setCfop_conserto_outra_uf(String cfop_conserto_outra_uf) {
        this.cfop_conserto_outra_uf = cfop_conserto_outra_uf;
    }

    @Column(name = "cfop_bonificacao", length = 4)
    public String getCfop_bonificacao() {
        return cfop_bonificacao;
    }

    public void setCfop_bonificacao(String cfop_bonificacao) {
        this.cfop_bonificacao = cfop_bonificacao;
    }

    @Column(name = "cfop_bonificacao_outra_uf", length = 4)
    public String getCfop_bonificacao_outra_uf() {
        return cfop_bonificacao_outra_uf;
    }

    public void setCfop_bonificacao_outra_uf(String cfop_bonificacao_outra_uf) {
        this.cfop_bonificacao_outra_uf = cfop_bonificacao_outra_uf;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // The hash depends only on id: a null id gives 67 * 5 + 0 = 335, so the hash changes when
        // the sequence assigns an id.
        hash = 67 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The exact class match means subclasses, such as lazy-loading proxies, never equal a
        // plain instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoImposto other = (ProdutoImposto) obj;
        // Two unsaved profiles, both with a null id, are treated as equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public BigDecimal calcularImpostoDentroUF(BigDecimal baseCalculo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal calcularImpostoForaUF(BigDecimal baseCalculo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}
