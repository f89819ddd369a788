/*
 * Maps one cash-register session (caixa) of a workstation as a JPA entity: opening and closing
 * dates and amounts, status, user, type and its sales, withdrawals and reinforcements. Persistent
 * columns are mapped on the getters, while getters marked transient expose totals computed in
 * memory. processarValores fills the transient totals from the loaded lazy lists, and
 * removerOrcamentos can drop quote sales from the in-memory sales list. calcularTempo fills
 * horasTrabalhada. The named queries close or look up open sessions per workstation by their
 * status flag.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalSangrias;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalSuprimentos;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalVendas;
import com.galrinia.helpers.financeiro.caixa.CaixaVendasAvista;
import com.galrinia.helpers.financeiro.caixa.CaixaVendasDinheiro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Cacheable;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 *
 * Classe caixa para armazenar os dados sobre abertura e fechamento do caixa de um dia de trabalho
 * podem haver vários caixas em um dia uma vez que uma empresa pode possuir mais de um estação de trabalho (PDV)
 */
@Entity
@Table(name = "caixa")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@NamedQueries({
    // Bulk update that closes the open session of one workstation and type: it sets status to
    // false, stamps the closing date with the database's current timestamp and stores the given
    // closing amount. Being a JPQL update, it bypasses entities already loaded in memory.
    @NamedQuery(name = "Caixa.fecharCaixaAberto", query = "UPDATE Caixa c SET c.status =FALSE, c.dtFechamento=CURRENT_TIMESTAMP(), c.valorFechamento=:valorFechamento WHERE c.status = :status AND c.estacaoTrabalho = :estacaoTrabalho AND tipoCaixa=:tipoCaixaFechamento"),
    @NamedQuery(name = "Caixa.findAll", query = "SELECT c FROM Caixa c"),
    @NamedQuery(name = "Caixa.findById", query = "SELECT c FROM Caixa c WHERE c.id = :id"),
    @NamedQuery(name = "Caixa.findByDtAbertura", query = "SELECT c FROM Caixa c WHERE c.dtAbertura = :dtAbertura"),
    @NamedQuery(name = "Caixa.findByDtFechamento", query = "SELECT c FROM Caixa c WHERE c.dtFechamento = :dtFechamento"),
    @NamedQuery(name = "Caixa.findByDescricao", query = "SELECT c FROM Caixa c WHERE c.descricao = :descricao"),
    @NamedQuery(name = "Caixa.findByValorAbertura", query = "SELECT c FROM Caixa c WHERE c.valorAbertura = :valorAbertura"),
    @NamedQuery(name = "Caixa.findByValorFechamento", query = "SELECT c FROM Caixa c WHERE c.valorFechamento = :valorFechamento"),
    @NamedQuery(name = "Caixa.findByStatus", query = "SELECT c FROM Caixa c WHERE c.status = :status"),
    @NamedQuery(name = "Caixa.findByStatusEstacaoTrabalho", query = "SELECT c FROM Caixa c WHERE c.id =(SELECT MAX(id) FROM Caixa c WHERE c.estacaoTrabalho = :estacaoTrabalho AND c.status = :status)")
}
)
public class Caixa implements Serializable {

    // Has no getter, so with the property access set by the getter-level @Id it is not mapped to a
    // column.
    BigDecimal totalVendasDinheiro = BigDecimal.ZERO;
    private static final long serialVersionUID = 1L;
    // Holds the name of the named query that selects every session with a given status.
    public static String Q_BUSCAR_CAIXA_ATIVO = "Caixa.findByStatus";
    // Names the query that returns, for one workstation and status, only the session with the
    // highest id, so it yields at most one row even when several match.
    public static String Q_BUSCAR_CAIXA_ATIVO_ESTACAO_TRABALHO = "Caixa.findByStatusEstacaoTrabalho";
    public static final String FECHAR_CAIXAS = "Caixa.fecharCaixas";

    // The Resolvable formatter controls how the value is shown when the field is resolved for
    // display, here as a long.
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorAbertura = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorFechamento = BigDecimal.ZERO;

    // Transient running total: the opening amount plus closed sales plus reinforcements minus
    // withdrawals, set by processarValores.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorCaixaAberto = BigDecimal.ZERO;

    // Transient cash-only figure: cash payments plus reinforcements minus withdrawals. It does not
    // include the opening amount.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorCaixaDinheiroAberto = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorSangrias = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorSuprimentos = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorVendasCaixa = BigDecimal.ZERO;

    private Date dtAbertura;
    private Date dtFechamento;
    private String descricao;
    private String estacaoTrabalho;
    private Boolean status = Boolean.TRUE;
    private Boolean caixaAberto = Boolean.TRUE; //marcar se o caixa da tela principal ja foi aberto
    private Usuario usuario;
    private ETipoCaixa tipoCaixa;
    private List<CaixaSangria> caixaSangriaList = new ArrayList<>();
    private List<CaixaSuprimento> caixaSuprimentoList = new ArrayList<>();
    private List<Venda> vendaList = new ArrayList<>();
    // Whole hours between opening and closing, filled only by calcularTempo.
    private long horasTrabalhada = 0;
    private Integer ultimaSenhaPedido = 0;
    @Resolvable(formatter = IntegerFormatter.class)
    private Integer numero = 0;

    private Boolean scanntech_promocao_sincronizado = Boolean.FALSE;
    private Boolean scanntech_erro_400 = Boolean.FALSE;

    public Caixa() {

    }

    // Putting @Id on the getter makes JPA read and write every mapped value through getters and
    // setters rather than through the fields.
    @Id
    @SequenceGenerator(name = "seq_caixa", sequenceName = "seq_caixa", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Reports the session as open only while the persisted status is true; a closed status
    // overrides the screen flag. Both Boolean fields are unboxed, so neither may be null.
    @Transient
    public Boolean getCaixaAberto() {
        if ((status.booleanValue() != true)) {
            return false;
        } else {
            return caixaAberto.booleanValue();
        }

    }

    public void setCaixaAberto(Boolean caixaAberto) {
        this.caixaAberto = caixaAberto;
    }

    @Column(name = "dt_abertura", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(Date dtAbertura) {
        this.dtAbertura = dtAbertura;
    }

    @Column(name = "scanntech_promocao_sincronizado")
    public Boolean getScanntech_promocao_sincronizado() {
        return scanntech_promocao_sincronizado;
    }

    public void setScanntech_promocao_sincronizado(Boolean scanntech_promocao_sincronizado) {
        this.scanntech_promocao_sincronizado = scanntech_promocao_sincronizado;
    }

    @Column(name = "scanntech_erro_400")
    public Boolean getScanntech_erro_400() {
        return scanntech_erro_400;
    }

    public void setScanntech_erro_400(Boolean scanntech_erro_400) {
        this.scanntech_erro_400 = scanntech_erro_400;
    }

    @Column(name = "dt_fechamento")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDtFechamento() {
        return dtFechamento;
    }

    public void setDtFechamento(Date dtFechamento) {
        this.dtFechamento = dtFechamento;
    }

    @Column(name = "descricao", nullable = true, length = 145)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "estacao_trabalho", nullable = true, length = 50)
    public String getEstacaoTrabalho() {
        return estacaoTrabalho;
    }

    public void setEstacaoTrabalho(String estacaoTrabalho) {
        this.estacaoTrabalho = estacaoTrabalho;
    }

    // Opening amount is stored with three decimal places, while the closing amount below uses
    // five.
    @Column(name = "valor_abertura", nullable = false, precision = 10, scale = 3)
    public BigDecimal getValorAbertura() {
        return valorAbertura;
    }

    public void setValorAbertura(BigDecimal valorAbertura) {
        this.valorAbertura = valorAbertura;
    }

    @Column(name = "valor_fechamento", precision = 10, scale = 5)
    public BigDecimal getValorFechamento() {
        return valorFechamento;
    }

    public void setValorFechamento(BigDecimal valorFechamento) {
        this.valorFechamento = valorFechamento;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Column(name = "ultima_senha_pedido")
    public Integer getUltimaSenhaPedido() {
        return ultimaSenhaPedido;
    }

    public void setUltimaSenhaPedido(Integer ultimaSenhaPedido) {
        this.ultimaSenhaPedido = ultimaSenhaPedido;
    }

    @Column(name = "numero")
    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    // Lazily loaded, so the user must be read while the persistence session is still open.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_caixa")
    public ETipoCaixa getTipoCaixa() {
        return tipoCaixa;
    }

    public void setTipoCaixa(ETipoCaixa tipoCaixa) {
        this.tipoCaixa = tipoCaixa;
    }

    // The relation is owned by the caixa field of CaixaSangria; adding to or removing from this
    // list alone does not change the stored link.
    @OneToMany(mappedBy = "caixa", fetch = FetchType.LAZY)
    public List<CaixaSangria> getCaixaSangriaList() {
        return caixaSangriaList;
    }

    public void setCaixaSangriaList(List<CaixaSangria> caixaSangriaList) {
        this.caixaSangriaList = caixaSangriaList;
    }

    @OneToMany(mappedBy = "caixa", fetch = FetchType.LAZY)
    public List<CaixaSuprimento> getCaixaSuprimentoList() {
        return caixaSuprimentoList;
    }

    public void setCaixaSuprimentoList(List<CaixaSuprimento> caixaSuprimentoList) {
        this.caixaSuprimentoList = caixaSuprimentoList;
    }

    @OneToMany(mappedBy = "caixa", fetch = FetchType.LAZY)
    public List<Venda> getVendaList() {
        return vendaList;
    }

    public void setVendaList(List<Venda> vendaList) {
        this.vendaList = vendaList;
    }

    // A new helper computes the total on every call from this instance; nothing is cached.
    @Transient
    public BigDecimal getValorVendas() {

        CaixaTotalVendas caixaTotalVendas = new CaixaTotalVendas();
        return caixaTotalVendas.total(this);

    }

    @Transient
    public BigDecimal getValorVendasCrediario() {

        CaixaVendasAvista caixaVendasAvista = new CaixaVendasAvista();
        return caixaVendasAvista.total(this);

    }

    @Transient
    public BigDecimal getValorVendasAvista() {

        CaixaVendasAvista caixaVendasAvista = new CaixaVendasAvista();
        return caixaVendasAvista.total(this);

    }

    // Delegates to CaixaVendasDinheiro on each call, unlike valorCaixaDinheiroAberto, which holds
    // the last result of processarValores.
    @Transient
    public BigDecimal getValorVendasDinheiro() {
        CaixaVendasDinheiro caixaVendasDinheiro = new CaixaVendasDinheiro();
        return caixaVendasDinheiro.total(this);
    }

    @Transient
    public BigDecimal getValorTotalSuprimentos() {
        CaixaTotalSuprimentos c = new CaixaTotalSuprimentos();
        return c.total(this);
    }

    @Transient
    public BigDecimal getValorTotalSangrias() {
        CaixaTotalSangrias c = new CaixaTotalSangrias();
        return c.total(this);
    }

    @Transient
    public BigDecimal getValorCaixaDinheiroAberto() {
        return valorCaixaDinheiroAberto;
    }

    public void setValorCaixaDinheiroAberto(BigDecimal valorCaixaDinheiroAberto) {
        this.valorCaixaDinheiroAberto = valorCaixaDinheiroAberto;
    }

    @Transient
    public long getHorasTrabalhada() {
        return horasTrabalhada;
    }

    public void setHorasTrabalhada(long horasTrabalhada) {
        this.horasTrabalhada = horasTrabalhada;
    }

    // Hash depends only on id, so an unsaved session hashes to 0 and its hash changes once an id
    // is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Caixa)) {
            return false;
        }
        Caixa other = (Caixa) object;
        // Two instances are equal when their ids match, and also when both ids are null, as with
        // two unsaved sessions.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {

        // For id 5 at workstation PDV01 this gives 5-PDV01. Unset values appear as null, giving
        // null-null.
        return id + "-" + estacaoTrabalho;
    }

    @Transient
    public BigDecimal getValorSangrias() {
        return valorSangrias;
    }

    public void setValorSangrias(BigDecimal valorSangrias) {
        this.valorSangrias = valorSangrias;
    }

    @Transient
    public BigDecimal getValorSuprimentos() {
        return valorSuprimentos;
    }

    public void setValorSuprimentos(BigDecimal valorSuprimentos) {
        this.valorSuprimentos = valorSuprimentos;
    }

    @Transient
    public BigDecimal getValorVendasCaixa() {
        return valorVendasCaixa;
    }

    public void setValorVendasCaixa(BigDecimal valorVendasCaixa) {
        this.valorVendasCaixa = valorVendasCaixa;
    }

    @Transient
    public BigDecimal getValorCaixaAberto() {
        return valorCaixaAberto;
    }

    public void setValorCaixaAberto(BigDecimal valorCaixaAberto) {

        this.valorCaixaAberto = valorCaixaAberto;
    }

    // Fills the transient totals from vendaList, caixaSangriaList and caixaSuprimentoList. Those
    // lazy collections must be loadable when this runs. The cash total is reset first.
    // valorCaixaAberto is recomputed from valorAbertura on every call.
    public void processarValores() {
        // Cash is accumulated with add in the loop below, so it must start from zero or a second
        // call would double it.
        valorCaixaDinheiroAberto = BigDecimal.ZERO;

        // Only sales in the FECHADA state count; null entries are skipped and each net value is
        // summed. The sum is rounded up to two decimals, so 10.001 becomes 10.01. A sale with a
        // null state would throw here.
        valorVendasCaixa = vendaList.stream()
                .filter(cr -> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(Venda::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // Sums every payment whose NFe form is DINHEIRO across each sale in the list, with no
        // filter on sale state or type and no rounding.
        vendaList.stream().forEach(venda -> {
            venda.getVendaPagamentoList().stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)).forEach(vp -> {
                valorCaixaDinheiroAberto = valorCaixaDinheiroAberto.add(vp.getValor());
            });
        });

        //calcular caixa (previa)
        valorSangrias = caixaSangriaList.stream()
                .filter(cr -> cr != null)
                .map(CaixaSangria::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // Same pattern as the withdrawals: nulls skipped, values summed and rounded up to two
        // decimals.
        valorSuprimentos = caixaSuprimentoList.stream()
                .filter(cr -> cr != null)
                .map(CaixaSuprimento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // Example: opening 100.00, closed sales 250.50, reinforcements 50.00 and withdrawals 30.00
        // give 370.50.
        valorCaixaAberto = valorAbertura.add(valorVendasCaixa).add(valorSuprimentos).subtract(valorSangrias);
        // Example: cash payments of 120.00 plus 50.00 in reinforcements minus 30.00 in withdrawals
        // give 140.00. The opening amount is not added here.
        valorCaixaDinheiroAberto = valorCaixaDinheiroAberto.add(valorSuprimentos).subtract(valorSangrias);
    }

    // Uses the iterator's remove so entries can be dropped during the loop without a
    // ConcurrentModificationException. Since the cash sum in processarValores does not filter by
    // type, quote payments count there unless this runs first. The change affects only the
    // in-memory list.
    public void removerOrcamentos() {
        for (Iterator<Venda> i = vendaList.iterator(); i.hasNext();) {
            Venda vendaSelecionada = i.next();
            if (vendaSelecionada.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                i.remove();
            }
        }

    }

    // Uses the current time for a missing opening or closing date, so an open session measures up
    // to now.
    public void calcularTempo() {
// tempo de trabalho
        Instant iInicial = DataUtil.asLocalDateTime(dtAbertura != null ? dtAbertura : new Date())
                .atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        // Both instants are converted with the zone taken from the NFe configuration, which must
        // be loaded before this runs.
        Instant iFinal = DataUtil.asLocalDateTime(dtFechamento != null ? dtFechamento : new Date())
                .atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        Duration duracao = Duration.between(iInicial, iFinal);
        // toHours truncates, so a span of 7 hours 59 minutes stores 7.
        horasTrabalhada = duracao.toHours();

    }

}
