/*
 * Models a stock audit stored with JPA, holding a state, timestamps and a list of audited product
 * items. Items reach the database by two routes. incluirItem adds to the in-memory list and saves
 * the whole audit so the cascade stores the item, while adicionarItem and removerItemGrade save or
 * delete single items through the item repository without touching the list. itensAuditoria
 * therefore reads items through the repository, and finalizarAuditoria and auditoriaPendente set
 * and check the state.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoAuditoria;
import com.galrinia.helpers.estoque.ProdutoAuditoriaVerificaItem;
import com.galrinia.repositorio.ProdutoAuditoriaItemRepository;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;
import com.galrinia.validador.ValidadorProdutoAuditoriaItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The mapping annotations sit on the getters, so JPA uses property access: only getter and setter
 * pairs map to columns, and plain fields such as validadorItem are not persisted.
 */
@Entity
@Table(name = "produto_auditoria")
public class ProdutoAuditoria implements Serializable{
    private ValidadorProdutoAuditoriaItem validadorItem = new ValidadorProdutoAuditoriaItem();
    private Long id;
    private String descricao;
    private Date dataCriacao;
    private Date dataAlteracao;
    private EEstadoAuditoria estadoAuditoria;
    private List<ProdutoAuditoriaItem> itens = new ArrayList<>();

    
    
    @Id
    @SequenceGenerator(name = "seq_produto_auditoria", sequenceName = "seq_produto_auditoria", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_auditoria")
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

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_criacao")
    public Date getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_alteracao")
    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_auditoria")
    public EEstadoAuditoria getEstadoAuditoria() {
        return estadoAuditoria;
    }

    public void setEstadoAuditoria(EEstadoAuditoria estadoAuditoria) {
        this.estadoAuditoria = estadoAuditoria;
    }

    @OneToMany(mappedBy = "produtoAuditoria", fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    public List<ProdutoAuditoriaItem> getItens() {
        return itens;
    }

    public void setItens(List<ProdutoAuditoriaItem> itens) {
        this.itens = itens;
    }

    /**
     * The hash depends only on id. An unsaved instance with a null id hashes to 17 * 7 + 0 = 119,
     * and the value changes once an id is assigned, so an instance put in a hash set before saving
     * cannot be found there afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + Objects.hashCode(this.id);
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
        final ProdutoAuditoria other = (ProdutoAuditoria) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    
    
    /**
     * The PERSIST and MERGE cascade on itens makes saving the audit also store the new item.
     * Setting the item's produtoAuditoria is required because the item is the owning side.
     */
    public void incluirItem(Produto produto, BigDecimal quantidade){
        ProdutoAuditoriaRepository produtoAuditoriaRepository = new ProdutoAuditoriaRepository();
        
        ProdutoAuditoriaItem itemAuditoria = new ProdutoAuditoriaItem();
        itemAuditoria.setProduto(produto);
        itemAuditoria.setQuantidade(quantidade);
        itemAuditoria.setProdutoAuditoria(this);
        
        getItens().add(itemAuditoria);
        produtoAuditoriaRepository.salvar(this);
    }

    /**
     * The item is saved on its own and never added to itens, so an already loaded list does not
     * show it; itensAuditoria does. The existing item is looked up by product code and deleted
     * before the save, which leaves one item per product.
     */
    public void adicionarItem(Produto produto, BigDecimal quantidade) {
        ProdutoAuditoriaItemRepository itemRepository = new ProdutoAuditoriaItemRepository();
        itemRepository = new ProdutoAuditoriaItemRepository();
        ProdutoAuditoriaItem item = new ProdutoAuditoriaItem();
        item.setProdutoAuditoria(this);
        item.setProduto(produto);
        item.setQuantidade(quantidade);
        
        // an item for the same product replaces the existing one
        if (ProdutoAuditoriaVerificaItem.verificar(this, item)) {
            ProdutoAuditoriaItem itemExistente;
            itemExistente = itemRepository.peloCodidoBarras(item.getProduto().getCodigo(), this);
            itemRepository.excluir(itemExistente);

        }

        itemRepository.salvar(item);
    }

    /**
     * Deletes only the stored row; the in-memory itens list keeps the item if it holds it.
     */
    public void removerItemGrade(ProdutoAuditoriaItem item) {
        ProdutoAuditoriaItemRepository itemRepository = new ProdutoAuditoriaItemRepository();
        itemRepository = new ProdutoAuditoriaItemRepository();
        itemRepository.excluir(item);
    }

    /**
     * The cascade has no REMOVE and the mapping has no orphanRemoval, so clearing the list deletes
     * no stored rows.
     */
    public void limpaItens() {
        this.getItens().clear();
    }

    /**
     * Skips null items and items with a negative quantity, while zero quantities are still
     * audited: -1 is skipped and 0 is audited.
     */
    private void auditarItens() {
        itens.stream()
                .filter(item -> (!(item == null) && item.getQuantidade().compareTo(BigDecimal.ZERO) >= 0))
                .forEach(item -> item.auditar());

    }

    /**
     * Changes the state only in memory; the audit must be saved afterwards for the change to be
     * stored.
     */
    public void finalizarAuditoria() {

        setEstadoAuditoria(EEstadoAuditoria.FINALIZADA);
        setDataAlteracao(new Date());
    }

    /**
     * Queries stored items instead of the lazy list, so it also sees items written by
     * adicionarItem.
     */
    public List<ProdutoAuditoriaItem> itensAuditoria() {
        ProdutoAuditoriaRepository produtoAuditoriaRepository = new ProdutoAuditoriaRepository();
        return produtoAuditoriaRepository.itensPorAuditoria(this);
    }

    /**
     * estadoAuditoria must be set before calling, since equals is called on it.
     */
    public boolean auditoriaPendente() {
        if (estadoAuditoria.equals(EEstadoAuditoria.PENDENTE)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
