/*
 * Persists a cash register session (caixa) per workstation and derives its running totals in
 * memory. Sales, withdrawals (sangrias) and supplies (suprimentos) are loaded as lazy collections.
 * processarValores sums them into transient fields that are kept until the next call. The named
 * queries find the latest session by workstation and status, and close open sessions in bulk.
 * criarMovimentoCarteira turns the closing amount into a credit on the company wallet.
 * calcularTempo measures the session length in whole hours.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalSangrias;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalSuprimentos;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalVendas;
import com.galrinia.helpers.financeiro.caixa.CaixaVendasAvista;
import com.galrinia.helpers.financeiro.caixa.CaixaVendasDinheiro;
import com.galrinia.util.DataUtil;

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
 * Deve processar totalizar as vendas somente que estiverem com estado
 *
 * Status = Aberto - controlar o caixa aberto para movimentar o caixa Status =
 * Fechado - Caixa estará fechado
 *
 */
@Entity
@Table(name = "caixa")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@NamedQueries({
    // A bulk JPQL update that marks every matching session closed and stamps the current time and
    // the given closing value. As a bulk statement it runs in the database directly, so Caixa
    // instances already loaded in the persistence context keep their old status until refreshed.
    @NamedQuery(name = "Caixa.fecharCaixaAberto",
            query = "UPDATE Caixa c SET c.status =FALSE, "
            + "c.dtFechamento=CURRENT_TIMESTAMP(), c.valorFechamento=:valorFechamento "
            + "WHERE c.status = :status AND c.estacaoTrabalho = :estacaoTrabalho "
            + "AND tipoCaixa=:tipoCaixaFechamento"),
    @NamedQuery(name = "Caixa.findAll", query = "SELECT c FROM Caixa c"),
    @NamedQuery(name = "Caixa.findById", query = "SELECT c FROM Caixa c WHERE c.id = :id"),
    @NamedQuery(name = "Caixa.findByDtAbertura", query = "SELECT c FROM Caixa c WHERE c.dtAbertura = :dtAbertura"),
    @NamedQuery(name = "Caixa.findByDtFechamento", query = "SELECT c FROM Caixa c WHERE c.dtFechamento = :dtFechamento"),
    @NamedQuery(name = "Caixa.findByDescricao", query = "SELECT c FROM Caixa c WHERE c.descricao = :descricao"),
    @NamedQuery(name = "Caixa.findByValorAbertura", query = "SELECT c FROM Caixa c WHERE c.valorAbertura = :valorAbertura"),
    @NamedQuery(name = "Caixa.findByValorFechamento", query = "SELECT c FROM Caixa c WHERE c.valorFechamento = :valorFechamento"),
    @NamedQuery(name = "Caixa.findByStatus", query = "SELECT c FROM Caixa c WHERE c.status = :status"),
    @NamedQuery(name = "Caixa.findByStatusEstacaoTrabalho", query = "SELECT c FROM Caixa c WHERE c.id =(SELECT MAX(id) FROM Caixa c WHERE "
            + "c.estacaoTrabalho = :estacaoTrabalho "
            + "AND c.status = :status)")})
public class Caixa implements Serializable {

    // Mapping uses property access, because @Id sits on a getter, so this field has no accessor
    // and is not a mapped column.
    BigDecimal totalVendasDinheiro = BigDecimal.ZERO;

    private static final long serialVersionUID = 1L;
    public static String Q_BUSCAR_CAIXA_ATIVO = "Caixa.findByStatus";
    public static String Q_BUSCAR_CAIXA_ATIVO_ESTACAO_TRABALHO = "Caixa.findByStatusEstacaoTrabalho";
    public static final String FECHAR_CAIXAS = "Caixa.fecharCaixas";
    // The fields below default to zero, status true and empty lists, so a new, unsaved instance
    // can be totalled without null checks.
    private Long id;
    private BigDecimal valorAbertura = BigDecimal.ZERO;
    private BigDecimal valorFechamento = BigDecimal.ZERO;
    private BigDecimal valorCaixaAberto = BigDecimal.ZERO;
    private BigDecimal valorCaixaDinheiroAberto = BigDecimal.ZERO;
    private BigDecimal valorSangrias = BigDecimal.ZERO;
    private BigDecimal valorSuprimentos = BigDecimal.ZERO;
    private BigDecimal valorVendasCaixa = BigDecimal.ZERO;;
    private Date dtAbertura;
    private Date dtFechamento;
    private String descricao;
    private String estacaoTrabalho;
    private Boolean status = true;
    // Only a transient flag; the persisted open or closed state is status.
    private Boolean caixaAberto = true; //nao grava no banco
    private Usuario usuario;
    private ETipoCaixa tipoCaixa;
    private List<CaixaSangria> caixaSangriaList = new ArrayList<>();
    private List<CaixaSuprimento> caixaSuprimentoList = new ArrayList<>();
    private List<Venda> vendaList = new ArrayList<>();
    private long horasTrabalhada  =0;

    // Because @Id is on this getter, JPA reads and writes every mapped value through getters and
    // setters. The getters marked @Transient are left out of the table.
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

    @Transient
    public Boolean getCaixaAberto() {
        // A closed status always wins. When status is true, the transient flag decides. Status
        // must be non-null here, because its booleanValue is read.
        return status.booleanValue() == false ? false : caixaAberto;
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

    @Transient
    public BigDecimal getValorVendas() {
        // Each call builds a new helper and computes the total from this instance at that moment;
        // nothing is cached.
        return new CaixaTotalVendas().total(this);
    }

    @Transient
    public BigDecimal getValorVendasCrediario() {
        return new CaixaVendasAvista().total(this);
    }

    @Transient
    public BigDecimal getValorVendasAvista() {
        return new CaixaVendasAvista().total(this);
    }

    @Transient
    public BigDecimal getValorVendasDinheiro() {
        return new CaixaVendasDinheiro().total(this);
    }

    @Transient
    public BigDecimal getValorTotalSuprimentos() {
        return new CaixaTotalSuprimentos().total(this);
    }

    @Transient
    public BigDecimal getValorTotalSangrias() {
        return new CaixaTotalSangrias().total(this);
    }

    @Transient
    public BigDecimal getValorCaixaDinheiroAberto() {
        // Holds only what processarValores last stored: cash payments plus supplies minus
        // withdrawals. It stays zero until that method runs.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Depends only on id, so an unsaved instance hashes to 0 and its hash changes once the id
        // is assigned.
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
        // Two instances whose ids are both null count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints as id-station, for example "12-CAIXA01", or "null-CAIXA01" before the row is
        // saved.
        return id + "-" + estacaoTrabalho;
    }

    // Builds a CREDIT, PROCESSADO wallet movement for valorFechamento on the company wallet held
    // in FormPrincipal.EMPRESA, and calls movimentarSaldo before returning it. So valorFechamento
    // should already hold the closing amount, and EMPRESA with its wallet must be set.
    public MovimentoCarteira criarMovimentoCarteira() {

        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        movimento.setDescricao("FECHAMENTO DE CAIXA "+this.estacaoTrabalho + " - "+this.descricao);
        movimento.setValor(this.valorFechamento);
        movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        movimento.movimentarSaldo();

        return movimento;
    }

    // Utilizo para mostrar quanto total de sangria foi realizada no caixa
    @Transient
    public BigDecimal getValorSangrias() {
        return valorSangrias;
    }

    public void setValorSangrias(BigDecimal valorSangrias) {
        this.valorSangrias = valorSangrias;
    }

    // Utilizo para mostrar quanto total de suprimentos foi realizada no caixa
    @Transient
    public BigDecimal getValorSuprimentos() {
        return valorSuprimentos;
    }

    public void setValorSuprimentos(BigDecimal valorSuprimentos) {
        this.valorSuprimentos = valorSuprimentos;
    }

    // Utilizo para mostrar quanto total de vendas foram efetuadas neste caixa aberto
    @Transient
    public BigDecimal getValorVendasCaixa() {
        return valorVendasCaixa;
    }

    public void setValorVendasCaixa(BigDecimal valorVendasCaixa) {
        this.valorVendasCaixa = valorVendasCaixa;
    }

    // Recuperar o valor do caixa aberto
    @Transient
    public BigDecimal getValorCaixaAberto() {
        return valorCaixaAberto;
    }

    public void setValorCaixaAberto(BigDecimal valorCaixaAberto) {
        this.valorCaixaAberto = valorCaixaAberto;
    }

    /**
     * valorCaixa = valorSubtraidoSangrias + valorSuprimentoSadicionando +
     * valorVendas
     */
    public void processarValores() {
        /**
         * zerada a variavel para nao somar duas vezes ao processar novamente
         */
        valorCaixaDinheiroAberto = BigDecimal.ZERO;

        // Net values of the FECHADA sales, rounded up to cents: 10.001 plus 5.002 gives 15.003,
        // stored as 15.01.
        valorVendasCaixa = vendaList.stream()
                .filter(cr -> cr != null)
                .filter(cr -> cr.getEstadoVenda()
                .equals(EEstadoVendaEnun.FECHADA))
                .map(Venda::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // Cash includes every DINHEIRO payment of every FECHADA sale in the list, whatever the
        // sale's type; null entries are skipped.
        vendaList.stream()
                .filter(venda -> venda != null)
                .filter(venda -> EEstadoVendaEnun.FECHADA.equals(venda.getEstadoVenda()))
                .forEach(venda -> {
            // A payment counts as cash when its payment type's form maps to the NF-e form
            // DINHEIRO.
            venda.getVendaPagamentoList().stream()
                    .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe()
                    .equals(EFormaPagamento.DINHEIRO)).forEach(vp -> {
                        valorCaixaDinheiroAberto = valorCaixaDinheiroAberto.add(vp.getValor());
                    });
        });

        // Withdrawals are summed regardless of any state and rounded up to two decimals, as are
        // the supplies below.
        valorSangrias = caixaSangriaList.stream()
                .filter(cr -> cr != null)
                .map(CaixaSangria::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        valorSuprimentos = caixaSuprimentoList.stream()
                .filter(cr -> cr != null)
                .map(CaixaSuprimento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);

        // Starts from valorAbertura on every call. An opening of 100.00, sales of 150.00, supplies
        // of 20.00 and withdrawals of 30.00 give 240.00.
        valorCaixaAberto = valorAbertura.add(valorVendasCaixa).add(valorSuprimentos).subtract(valorSangrias);
        
        // Unlike valorCaixaAberto, this excludes valorAbertura and is not rescaled. Cash payments
        // of 80.00, supplies of 20.00 and withdrawals of 30.00 give 70.00.
        valorCaixaDinheiroAberto = valorCaixaDinheiroAberto.add(valorSuprimentos).subtract(valorSangrias);
    }

    public void removerOrcamentos() {
        // Removes through the iterator so the list can shrink while it is walked. The list is
        // changed in place, so the sale totals computed afterwards ignore the removed budget
        // (ORCAMENTO) entries.
        Iterator<Venda> i = vendaList.iterator();
        while (i.hasNext()) {
            Venda vendaSelecionada = i.next();
            if (vendaSelecionada.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                i.remove();
            }
        }
        
    }
    
    public void calcularTempo(){
        // A missing opening or closing date counts as now, so an open session measures up to the
        // current moment. When both are missing the result is 0.
        Instant iInicial = DataUtil.asLocalDateTime(dtAbertura != null
                ? dtAbertura : new Date()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()))
                .toInstant();
        Instant iFinal = DataUtil.asLocalDateTime(dtFechamento != null
                ? dtFechamento : new Date()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()))
                .toInstant();
        
        Duration duracao = Duration.between(iInicial, iFinal);
        // toHours drops partial hours. An opening at 08:00 and a closing at 17:45 give 9.
        horasTrabalhada = duracao.toHours();
    }
}
