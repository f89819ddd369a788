/*
 * Persists a cash withdrawal (sangria) taken from a Caixa, with its amount, description, optional
 * cost object and linked payable accounts. Mapping annotations sit on the getters, so JPA uses
 * property access and reads and writes state through these accessors rather than the fields. The
 * report and print dates are not stored; both are derived from dataCriacao on each call. The
 * entity also prints or previews its own receipt and builds the debit on the company wallet that
 * mirrors the withdrawal.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.SangriaImprimirComprovante;
import com.galrinia.util.DataUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Cached in the second-level cache with NONSTRICT_READ_WRITE, so concurrent readers may briefly
 * see a stale row after an update.
 */
@Entity
@Table(name = "caixa_sangria")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@NamedQueries({
        @NamedQuery(name = "CaixaSangria.findAll", query = "SELECT c FROM CaixaSangria c"),
        @NamedQuery(name = "CaixaSangria.findById", query = "SELECT c FROM CaixaSangria c WHERE c.id = :id"),
        @NamedQuery(name = "CaixaSangria.findByDescricao", query = "SELECT c FROM CaixaSangria c WHERE c.descricao = :descricao"),
        @NamedQuery(name = "CaixaSangria.findByValor", query = "SELECT c FROM CaixaSangria c WHERE c.valor = :valor")})
public class CaixaSangria implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Long id;
    private String descricao;
    private BigDecimal valor;
    private Caixa caixa;
    private LocalDateTime dataCriacao;
    // Never read: getDataRelatorio returns a value computed from dataCriacao, not this field.
    private Date dataRelatorio;
    private TipoMovimentoCaixa tipo;
    private ObjetoCusto objetoCusto;
    private List<CaixaSangriaContaPagar> caixasSangriaContaPagar = new ArrayList<>();

    public CaixaSangria() {
    }

    public CaixaSangria(Long id) {
        this.id = id;
    }

    @Transient
    public Date getDataRelatorio() {
        return DataUtil.asDate(dataCriacao);
    }

    // Empty on purpose: any value passed in is discarded, because the report date is always taken
    // from dataCriacao.
    public void setDataRelatorio(Date dataRelatorio) {
    }

    public CaixaSangria(
            Long id,
            String descricao,
            BigDecimal valor
    ) {
        this.id = id;
        this.descricao = descricao;
        this.valor = valor;
    }

    // With allocationSize 1, each insert draws exactly one value from seq_caixa_sangria.
    @Id
    @SequenceGenerator(name = "seq_caixa_sangria", sequenceName = "seq_caixa_sangria", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_sangria")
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

    // Precision 10 with scale 5 leaves five integer digits, so the largest storable amount is
    // 99999.99999.
    @Column(name = "valor", precision = 10, scale = 5)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    // The foreign key is owned by CaixaSangriaContaPagar.caixaSangria, so each child must have
    // that field set; adding it to this list alone writes no link. Persisting, merging or removing
    // the sangria applies the same operation to every child.
    @OneToMany(mappedBy = "caixaSangria",
            cascade = {
                CascadeType.MERGE,
                CascadeType.PERSIST,
                CascadeType.REMOVE},
            fetch = FetchType.LAZY)
    public List<CaixaSangriaContaPagar> getCaixasSangriaContaPagar() {
        // Starts as an empty ArrayList, so a new instance never returns null here.
        return caixasSangriaContaPagar;
    }
    
    public void setCaixasSangriaContaPagar(List<CaixaSangriaContaPagar> caixasSangriaContaPagar) {
        this.caixasSangriaContaPagar = caixasSangriaContaPagar;
    }
    
    @ManyToOne    
    @JoinColumn(name = "idobjeto_custo")
    public ObjetoCusto getObjetoCusto() {
        return objetoCusto;
    }

    public void setObjetoCusto(ObjetoCusto objetoCusto) {
        this.objetoCusto = objetoCusto;
    }
    
    @ManyToOne
    @JoinColumn(name = "idcaixa")
    public Caixa getCaixa() {
        return caixa;
    }

    public void setCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    @Column(name = "data_criacao")
    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    // Stored as the constant's name, so renaming a TipoMovimentoCaixa constant would leave
    // existing rows unreadable.
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    public TipoMovimentoCaixa getTipo() {
        return tipo;
    }

    public void setTipo(TipoMovimentoCaixa tipo) {
        this.tipo = tipo;
    }

    // Printing needs two switches: receipt printing must be enabled, and then the receipt-printing
    // flag for the cash register is checked.
    public void imprimeSangria() {

        ProcessandoRotina.exibir();

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {

            // Reloads the cash register parameters before the receipt flag is read, so that check
            // sees the freshly read value.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();

            // Se habilitiar impressão de comprovantes
            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoComprovanteCaixa()) {

                // Gera impressão do comprovante de sangria do caixa
                SangriaImprimirComprovante.imprimir(this);

            }
        }

    }

    // Unlike imprimeSangria, it checks no system parameter before showing the receipt.
    public void visualizaComprovante() {
        SangriaImprimirComprovante.visualizar(this);
    }

    // Depends on id alone: an unsaved instance hashes to 0, and its hash changes once the sequence
    // assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CaixaSangria)) {
            return false;
        }
        CaixaSangria other = (CaixaSangria) object;
        // Two instances whose ids are both null pass this test and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "[ id=" + id + " ], descricao[" + descricao + "]";
    }

    // Computed from dataCriacao in the same way as getDataRelatorio; the paired setter discards
    // its argument.
    @Transient
    public Date getDataImpressao() {
        return DataUtil.asDate(dataCriacao);
    }

    public void setDataImpressao(Date dataImpressao) {
    }

    // Creates a debit on the company wallet for the withdrawn amount. With cost object "Frete" and
    // descricao "Troco", the text becomes "SANGRIA : Obj. Custo : Frete Troco"; without a cost
    // object it is "SANGRIA : Troco".
    public MovimentoCarteira criarMovimentoCarteira() {

        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        
        movimento.criarMovimentoDebito(
            "SANGRIA : " + 
                    ((objetoCusto != null) 
                    ? "Obj. Custo : " + objetoCusto.getNome() + " " 
                    : "") + 
                    this.descricao, 
                    valor);
        // Runs after criarMovimentoDebito, so it acts on the debit that was just set up.
        movimento.movimentarSaldo();

        return movimento;

    }

}
