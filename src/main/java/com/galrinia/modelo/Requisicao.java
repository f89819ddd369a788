/*
 * JPA entity for a requisition that belongs to a carteira and a usuario and holds a list of
 * RequisicaoProduto lines. A requisition starts as PENDENTE. atender lowers stock through each
 * line's requisitar and then marks the requisition ATENDIDA, while cancelar sets it to CANCELADA.
 * totalRequisicao sums the line values without writing valorTotal, so the stored total changes
 * only through setValorTotal.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoRequisicao;
import com.galrinia.repositorio.RequisicaoProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Mapping annotations sit on the getters, so JPA uses property access. Instances also go into the
 * second-level cache with nonstrict read-write concurrency.
 */
@Entity
@Table(name = "requisicao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Requisicao implements Serializable {

    private Long id;
    private Carteira carteira;
    private Usuario usuario;
    private String descricao;
    private LocalDateTime dataCriacao;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    /**
     * New requisitions start as PENDENTE, which is the only state that atender accepts.
     */
    private EEstadoRequisicao estado = EEstadoRequisicao.PENDENTE;
    private List<RequisicaoProduto> requisicoesProduto = new ArrayList<>();

    /**
     * The sequence has an allocationSize of 1, so each insert takes one value from seq_hibernate.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate",
            sequenceName = "seq_hibernate",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idcarteira")
    public Carteira getCarteira() {
        return carteira;
    }

    public void setCarteira(Carteira carteira) {
        this.carteira = carteira;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Column(name = "descricao", length = 255)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "data_criacao")
    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    @Column(name = "valor_total",
            precision = 10,
            scale = 2)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * ORDINAL stores the constant's position, so reordering the EEstadoRequisicao constants
     * changes the meaning of rows already stored.
     */
    @Enumerated(EnumType.ORDINAL)
    public EEstadoRequisicao getEstado() {
        return estado;
    }

    public void setEstado(EEstadoRequisicao estado) {
        this.estado = estado;
    }

    /**
     * mappedBy makes RequisicaoProduto.requisicao the owning side, which is why adicionarProduto
     * sets that back-reference. Cascade covers only merge and persist, so taking a line out of
     * this list does not delete its row.
     */
    @OneToMany(mappedBy = "requisicao", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<RequisicaoProduto> getRequisicoesProduto() {
        return requisicoesProduto;
    }

    public void setRequisicoesProduto(List<RequisicaoProduto> requisicoesProduto) {
        this.requisicoesProduto = requisicoesProduto;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id, so it changes once a new entity is assigned an id.
        int hash = 5;
        hash = 41 * hash + Objects.hashCode(this.id);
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
        final Requisicao other = (Requisicao) obj;
        // Two unsaved requisitions both have a null id and therefore compare equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "RequisicaoProduto{"
                + "id=" + id
                + ", objetoCusto=" + carteira
                + ", usuario=" + usuario
                + ", descricao=" + descricao
                + ", dataCriacao=" + dataCriacao
                + ", valorTotal=" + valorTotal
                + ", estado=" + estado
                + '}';
    }

    /**
     * The back-reference and quantity are set before calcularTotal so the line's total is computed
     * at creation. Adding the same produto twice creates two separate lines, and valorTotal is not
     * updated.
     */
    public void adicionarProduto(Produto produto, BigDecimal quantidade) {
        RequisicaoProduto requisicaoProduto = new RequisicaoProduto();
        requisicaoProduto.setRequisicao(this);
        requisicaoProduto.setProduto(produto);
        requisicaoProduto.setQuantidade(quantidade);
        requisicaoProduto.calcularTotal();
        requisicoesProduto.add(requisicaoProduto);
    }

    /**
     * The line is deleted through the repository, but requisicoesProduto is left as is; remover is
     * what edits the in-memory list.
     */
    public void removerProdutoGrade(RequisicaoProduto requisicaoProduto) {
        RequisicaoProdutoRepository requisicaoProdutoRepository = new RequisicaoProdutoRepository();
        requisicaoProdutoRepository.excluir(requisicaoProduto);
    }

    public void limparProdutos() {
        this.getRequisicoesProduto().clear();
    }

    /**
     * Only non-null lines whose quantity is zero or more reach requisitar, so a line with zero
     * quantity is still processed.
     */
    private void baixarEstoque() {
        requisicoesProduto.stream()
                .filter(requisicaoProduto -> (requisicaoProduto != null
                && requisicaoProduto.getQuantidade() != null
                && requisicaoProduto.getQuantidade().compareTo(BigDecimal.ZERO) >= 0))
                .forEach((requisicaoProduto) -> {
                    requisicaoProduto.requisitar();
                });
    }

    /**
     * Returns 0 after lowering stock and switching to ATENDIDA, or 1 with no change when the state
     * is not PENDENTE. Because the state check comes first, a second call cannot lower stock
     * twice.
     */
    public int atender() {
        if (estado.equals(EEstadoRequisicao.PENDENTE)) {
            baixarEstoque();
            this.estado = EEstadoRequisicao.ATENDIDA;
            MensagemUtil.mensagemGrande("<html><h1>Requisição  baixada</h1></html>");
            return 0;
        } else {
            MensagemUtil.mensagemGrande("Só é possível baixar requisições pendentes.\n"
                    + "À requisição selecionada está com estado igual à " + this.estado.toString());
            return 1;
        }

    }

    /**
     * For example, lines valued 10.00 and 5.50 give 15.50, and an empty list gives
     * BigDecimal.ZERO.
     */
    public BigDecimal totalRequisicao() {
        return requisicoesProduto.stream()
                .map(RequisicaoProduto::valorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public boolean requisicaoPendente() {
        if (estado.equals(EEstadoRequisicao.PENDENTE)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Lines are matched by produto equality rather than by the line object, so every line for that
     * product is removed. The iterator's remove avoids a ConcurrentModificationException.
     */
    public void remover(RequisicaoProduto produto) {
        for (Iterator<RequisicaoProduto> i = requisicoesProduto.iterator(); i.hasNext();) {
            RequisicaoProduto produtoSelecionado = i.next();
            if (produtoSelecionado.getProduto().equals(produto.getProduto())) i.remove();
        }
    }

    /**
     * The state is not checked here, so an ATENDIDA requisition can also be set to CANCELADA, and
     * no stock is restored.
     */
    public void cancelar() {
        this.estado = EEstadoRequisicao.CANCELADA;
    }

}
