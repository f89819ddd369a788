package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.helpers.venda.ParcelarPagamentoVenda;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "venda")
@NamedQueries({
    @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
    @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
    @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
    @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
    @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
    @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
    @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
    @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")
})
public class Venda implements Serializable, EfetuaPagamento {

    private static final Logger log = LoggerFactory.getLogger(Venda.class);

    private TotalizaOperacao operacaoDesconto;

    private Date dataFechamento;

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorComDescontosAcrecimos = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    private BigDecimal valorRecebido = BigDecimal.ZERO;

    private BigDecimal valorLiquido = BigDecimal.ZERO;

    private BigDecimal valorTroco = BigDecimal.ZERO;

    private BigDecimal totalServicos = BigDecimal.ZERO;

    private Caixa caixa;

    private Usuario usuario;

    private Usuario usuarioVerificadorItemEntrega;

    private Boolean verificadoItensEntrega = Boolean.FALSE;

    private Cliente cliente;

    private ClienteVenda clienteVenda;

    // New instances start as ABERTA; novaVenda moves them to ANDAMENTO.
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;

    private String mesa = "0";

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<VendaPagamento>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<VendaPagamentoParcial>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<VendaProduto>();

    private List<VendaProdutoComodato> comodatos = new ArrayList<VendaProdutoComodato>();

    private List<ContaReceber> contasReceber = new ArrayList<ContaReceber>();

    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<VendaPagamentoProdutoMesa>();

    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<VendaJustificativaCancelamento>();

    private boolean selecionado;

    private Boolean editarOrcamento = Boolean.FALSE;

    private String campo1;

    private String campo2;

    private String campo3;

    private String campo4;

    private String campo5;

    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;

    private List<VendaProduto> servicos = new ArrayList<VendaProduto>();

    private List<VendaProduto> produtos = new ArrayList<VendaProduto>();

    private boolean informarPorcentagemPagamentoItem = true;

    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;

    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;

    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    private boolean registradoContaReceber = false;

    private VendaFechamento vendaFechamento;

    private boolean notificado_fechada_whatsapp;

    private boolean notificado_cancelada_whatsapp;

    private boolean notificado_orcamento_whatsapp;

    @Column(name = "campo1")
    public String getCampo1() {
        return campo1;
    }

    public void setCampo1(String campo1) {
        this.campo1 = campo1;
    }

    @Column(name = "campo2")
    public String getCampo2() {
        return campo2;
    }

    public void setCampo2(String campo2) {
        this.campo2 = campo2;
    }

    @Column(name = "campo3")
    public String getCampo3() {
        return campo3;
    }

    public void setCampo3(String campo3) {
        this.campo3 = campo3;
    }

    @Column(name = "campo4")
    public String getCampo4() {
        return campo4;
    }

    public void setCampo4(String campo4) {
        this.campo4 = campo4;
    }

    @Column(name = "campo5")
    public String getCampo5() {
        return campo5;
    }

    public void setCampo5(String campo5) {
        this.campo5 = campo5;
    }

    @Column(name = "valor_recebido", precision = 10, scale = 5)
    public BigDecimal getValorRecebido() {
        // The larger of valorRecebido and valorLiquido is returned, and the mapping reads through
        // this getter, so the stored valor_recebido is never below the net value. With 50 received
        // on 42.30 net it returns 50; with 40 received it returns 42.30.
        return valorRecebido.compareTo(valorLiquido) == 1 ? valorRecebido : valorLiquido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    @Transient
    public BigDecimal getValorTroco() {
        // Change is recomputed on every read and overwrites the field, so a value passed to the
        // setter lasts only until the next read. It uses the raw valorRecebido, not the getter, so
        // it can be negative: 40 received on 42.30 net gives -2.30.
        return valorTroco = valorRecebido.subtract(valorLiquido);
    }

    public void setValorTroco(BigDecimal valorTroco) {
        this.valorTroco = valorTroco;
    }

    @Embedded
    public VendaFechamento getVendaFechamento() {
        return vendaFechamento;
    }

    public void setVendaFechamento(VendaFechamento vendaFechamento) {
        this.vendaFechamento = vendaFechamento;
    }

    @Embedded
    public ClienteVenda getClienteVenda() {
        return clienteVenda;
    }

    public void setClienteVenda(ClienteVenda clienteVenda) {
        this.clienteVenda = clienteVenda;
    }

    @ManyToOne
    @JoinColumn(name = "idcliente", nullable = true)
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_venda", length = 20)
    public EEstadoVendaEnun getEstadoVenda() {
        return estadoVenda;
    }

    public void setEstadoVenda(EEstadoVendaEnun estadoVenda) {
        this.estadoVenda = estadoVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "frete_por_conta", length = 100)
    public FreteNotaFiscal getFreteVenda() {
        return freteVenda;
    }

    public void setFreteVenda(FreteNotaFiscal freteVenda) {
        this.freteVenda = freteVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_venda", length = 20)
    public ETipoVenda getTipoVenda() {
        return tipoVenda;
    }

    public void setTipoVenda(ETipoVenda tipoVenda) {
        this.tipoVenda = tipoVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "local_venda")
    public ELocalVenda getLocalVenda() {
        return localVenda;
    }

    public void setLocalVenda(ELocalVenda localVenda) {
        this.localVenda = localVenda;
    }

    @ManyToOne
    @JoinColumn(name = "idcaixa")
    public Caixa getCaixa() {
        return caixa;
    }

    public void setCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario_verificacao_item_entrega")
    public Usuario getUsuarioVerificadorItemEntrega() {
        return usuarioVerificadorItemEntrega;
    }

    public void setUsuarioVerificadorItemEntrega(Usuario usuarioVerificadorItemEntrega) {
        this.usuarioVerificadorItemEntrega = usuarioVerificadorItemEntrega;
    }

    @Column(name = "verificado_itens_entrega")
    public Boolean getVerificadoItensEntrega() {
        return verificadoItensEntrega;
    }

    public void setVerificadoItensEntrega(Boolean verificadoItensEntrega) {
        this.verificadoItensEntrega = verificadoItensEntrega;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
    public List<VendaProduto> getVendaProdutoList() {
        // A null list is replaced by Collections.emptyList(), which is immutable, so adding to the
        // returned list then throws UnsupportedOperationException.
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList());
    }

    public void setVendaProdutoList(List<VendaProduto> vendaProdutoList) {
        this.vendaProdutoList = vendaProdutoList;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
    public List<VendaProdutoComodato> getComodatos() {
        return comodatos;
    }

    public void setComodatos(List<VendaProdutoComodato> comodatos) {
        this.comodatos = comodatos;
    }

    @Transient
    public List<VendaProduto> getVendaProdutoListOrdenada() {
        // This sorts the mapped list in place, so getVendaProdutoList also returns it in coupon
        // order afterwards. Comparator.comparing throws NullPointerException if any sequenciaCupom
        // is null.
        vendaProdutoList.sort(Comparator.comparing(VendaProduto::getSequenciaCupom));
        return vendaProdutoList;
    }

    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaJustificativaCancelamento> getJustificativasCancelamento() {
        return justificativasCancelamento;
    }

    public void setJustificativasCancelamento(List<VendaJustificativaCancelamento> justificativasCancelamento) {
        this.justificativasCancelamento = justificativasCancelamento;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamentoParcial> getPagamentoParciais() {
        // As with the product list, a null list yields an immutable empty list.
        return Optional.ofNullable(pagamentoParciais).orElse(Collections.emptyList());
    }

    public void setPagamentoParciais(List<VendaPagamentoParcial> pagamentoParciais) {
        this.pagamentoParciais = pagamentoParciais;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamento> getVendaPagamentoList() {
        return vendaPagamentoList;
    }

    public void setVendaPagamentoList(List<VendaPagamento> vendaPagamentoList) {
        this.vendaPagamentoList = vendaPagamentoList;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.MERGE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamentoProdutoMesa> getPagamentosProdutosMesa() {
        // Unlike the other collection getters, a null list is replaced by a new mutable list that
        // is stored back in the field.
        if (pagamentosProdutosMesa == null) {
            pagamentosProdutosMesa = new ArrayList<VendaPagamentoProdutoMesa>();
        }
        return pagamentosProdutosMesa;
    }

    public void setPagamentosProdutosMesa(List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa) {
        this.pagamentosProdutosMesa = pagamentosProdutosMesa;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.LAZY)
    public List<ContaReceber> getContasReceber() {
        return contasReceber;
    }

    public void setContasReceber(List<ContaReceber> contasReceber) {
        this.contasReceber = contasReceber;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    @Transient
    public String getValorPorExtenso() {
        // This reads valorLiquido, so the sale must be totalized first, or the words describe a
        // stale or zero amount.
        return StringUtils.capitalize(CurrencyWriter.getInstance().write(valorLiquido));
    }

    public void setValorPorExtenso(String valorPorExtenso) {
    }

    @Transient
    public List<VendaProduto> getServicos() {
        return servicos;
    }

    public void setServicos(List<VendaProduto> servicos) {
        this.servicos = servicos;
    }

    @Transient
    public List<VendaProduto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<VendaProduto> produtos) {
        this.produtos = produtos;
    }

    @Transient
    public BigDecimal getValorComDescontosAcrecimos() {
        return valorComDescontosAcrecimos;
    }

    // ignora o argumento e recalcula a partir do total, acrescimo e desconto
    public void setValorComDescontosAcrecimos(BigDecimal valorComDescontosAcrecimos) {
        // With a total of 100, acréscimo 5 and desconto 10 the stored value is 95, whatever
        // argument was passed.
        this.valorComDescontosAcrecimos = this.valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    @Transient
    public boolean isInformarPorcentagemPagamentoItem() {
        return informarPorcentagemPagamentoItem;
    }

    public void setInformarPorcentagemPagamentoItem(boolean informarPorcentagemPagamentoItem) {
        this.informarPorcentagemPagamentoItem = informarPorcentagemPagamentoItem;
    }


    // This resets the header fields only. The product, payment and receivable lists keep whatever
    // they already hold.
    public void novaVenda(Caixa caixa, Usuario usuario) {
        this.mesa = "0";
        this.setDtVenda(new Date());
        this.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        this.setCaixa(caixa);
        this.setUsuario(usuario);
        this.setValorAcrescimento(BigDecimal.ZERO);
        this.setValorDesconto(BigDecimal.ZERO);
        this.setValorTotal(BigDecimal.ZERO);
    }

    public void removerDescontoItens() {
        // This clears only the per-item discounts; the sale-level valorDesconto is not touched.
        vendaProdutoList.stream().forEach(produto -> produto.setValorDesconto(BigDecimal.ZERO));
    }

    public void removerDescontoItensNFe() {
        removerDescontoItens();
        this.valorAcrescimento = BigDecimal.ZERO;
    }

    public void removerAcrescimoItens() {
        vendaProdutoList.stream().forEach(produto -> produto.setValorAcrescimos(BigDecimal.ZERO));
    }

    public void removerAcrescimoItensNFe() {
        removerAcrescimoItens();
        this.valorAcrescimento = BigDecimal.ZERO;
    }

    public void fecharVendaAvista() {
        log.info("Fechando venda");

        // The sale's client is created before costs and card invoices, because the invoices copy
        // their client data from clienteVenda.
        criarClienteDaVenda();
        log.info("Verificando se a venda e mobile");
        // MOBILE sales keep the tipoVenda they already have; every other location is forced to
        // AVISTA.
        if (!localVenda.equals(ELocalVenda.MOBILE)) {
            this.tipoVenda = ETipoVenda.AVISTA;
        }

        log.info("Calculando custos da venda");
        calculaCustoDaVenda();

        log.info("Verificando se a uma venda a cartão");
        // Card invoices are generated before the state becomes FECHADA and the closing date is
        // stamped.
        if (isPagamentoCartao()) {
            log.info("Gerando faturas da venda");
            geraFaturasCartao(this);
        }
        log.info("Marcando a venda como fechada");
        this.estadoVenda = EEstadoVendaEnun.FECHADA;

        log.info("Pegando a data atual de fechamento da venda");
        this.dataFechamento = new Date();

        // Only the fechada and cancelada notification flags are cleared here; the orçamento flag
        // is left as it is.
        notificado_cancelada_whatsapp = false;
        notificado_fechada_whatsapp = false;
    }

    public void fecharOrcamento() {

        criarClienteDaVenda();

        calculaCustoDaVenda();

        // A budget marks its payments as included and stays in ANDAMENTO. No closing date and no
        // receivables are generated.
        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));

        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.editarOrcamento = false;

        notificado_orcamento_whatsapp = false;
        notificado_cancelada_whatsapp = false;
        notificado_fechada_whatsapp = false;
    }

    public void fecharVendaCredito() {
        // This guard makes the method run once per sale. The flag is set only after geraFatura
        // returns, so if invoicing throws, a later call runs the whole sequence again.
        if (!registradoContaReceber) {
            criarClienteDaVenda();
            this.tipoVenda = ETipoVenda.CREDITO;
            calculaCustoDaVenda();
            ParcelarPagamentoVenda parcelamento = new ParcelarPagamentoVenda();
            parcelamento.geraFatura(this);
            this.estadoVenda = EEstadoVendaEnun.FECHADA;
            this.dataFechamento = new Date();
            this.registradoContaReceber = true;

            notificado_cancelada_whatsapp = false;
            notificado_fechada_whatsapp = false;
        }
    }

    // Only credit or debit card payments whose payment type generates receivables and has at least
    // one installment produce invoices. Each call appends new invoices without checking for
    // earlier ones.
    public void geraFaturasCartao(Venda venda) {
        getVendaPagamentoList().stream().filter(vp -> {
            return vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                    || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO));
        }).forEach(vp -> {

            // A failure is logged and swallowed per payment. Invoices already added to
            // contasReceber for that payment stay, and the next payments are still processed.
            try {
                if (vp.getTipoPagamento().isGeraContaReceber() && vp.getTipoPagamento().getParcelas() > 0) {

                    // The division needs an explicit scale, or a non-terminating quotient throws
                    // ArithmeticException. The rounding is per installment and the remainder is
                    // not redistributed: 100.00 in 3 installments gives three invoices of 33.33,
                    // summing to 99.99.
                    BigDecimal valorConta = vp.getValor().divide(new BigDecimal(vp.getTipoPagamento().getParcelas()), 2, RoundingMode.HALF_UP);

                    for (int i = 0; i < vp.getTipoPagamento().getParcelas(); i++) {

                        BigDecimal valorComTaxa = valorConta;

                        ContaReceber fatura = new ContaReceber();
                        if (clienteVenda != null) {
                            fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                        }

                        TipoPagamento tp = vp.getTipoPagamento();

                        fatura.informarTipoPagamento(tp);

                        fatura.setMensal(tp.getFormaPagamento().getJurosAoMes());
                        fatura.setValorMoeda(vp.getValorMoeda());
                        // The installment number passed is 1-based.
                        fatura.criarFaturaParcelada(venda, "VENDA CARTAO [" + (vp.getReferencia() != null ? vp.getReferencia() : "REF.NÃO INFORMADA") + "]", valorComTaxa, (i + 1));

                        switch (vp.getTipoPagamento().getFormaPagamento().getFormaNFe()) {
                            case CARTAO_DE_CREDITO:
                                fatura.setTipoContaReceber(TipoContaReceber.CARTAO_CREDITO);
                                break;
                            case CARTAO_DE_DEBITO:
                                fatura.setTipoContaReceber(TipoContaReceber.CARTAO_DEBITO);
                                break;
                            default:
                                fatura.setTipoContaReceber(TipoContaReceber.LOJA);
                        }

                        if (vp.getReferencia() != null) {
                            fatura.setReferencia(vp.getReferencia());
                        } else {
                            fatura.setReferencia("REF. NÃO INFORMADA");
                        }

                        contasReceber.add(fatura);
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage());
                log.error(ExceptionUtils.getStackTrace(e));
            }
        });
    }

    public void totalizaVenda() {
        // operacaoDesconto must be set before this is called. The change stored here is not
        // clamped and can be negative.
        valorLiquido = operacaoDesconto.total(this);
        valorTroco = valorRecebido.subtract(valorLiquido);
    }

    public void totalizarValorRecebido() {
        if (localVenda.equals(ELocalVenda.PDV)) {
            // At the PDV the static VALOR_TROCO of the payment form is added to the sum of the
            // payments, read at call time.
            valorRecebido = somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
        } else {
            valorRecebido = somaPagamento();
        }
    }

    public void totalizaItens() {
        BigDecimal total = BigDecimal.ZERO;

        try {
            for (VendaProduto p : vendaProdutoList) {
                if (!p.getBonificacao()) {
                    total = total.add(p.calcularValorTotalProdutoQuantidade());
                }
            }

            // The first setScale truncates the item sum plus the payment fee to 5 decimals before
            // the waiter, couvert and delivery values are added. For example, 10.1234567 becomes
            // 10.12345. Bonified items are left out of the sum.
            this.valorTotal = total.add(valorTotalTaxaPagamento).setScale(5, RoundingMode.DOWN).add(totalValorPagamentoGarcom).add(taxaCouvertValor).add(taxaEntregaValor).setScale(5, RoundingMode.DOWN);
        } catch (Exception e) {
            total = BigDecimal.ZERO;
            log.error(e.getMessage());
            log.error(ExceptionUtils.getStackTrace(e));
        }
    }

    private void calculaServicosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;

        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade().add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }

        // Only SERVICO items count, each taken as its quantity total plus acréscimos minus
        // desconto. HALF_DOWN gives 12.345 → 12.34 and 12.346 → 12.35.
        this.totalServicos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

}
