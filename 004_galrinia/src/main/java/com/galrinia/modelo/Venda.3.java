package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.venda.ParcelarPagamentoVenda;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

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
    @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {

    static Logger log = Logger.getLogger(Venda.class.getName());
    private static Logger logger = Logger.getLogger(Venda.class);
    private TotalizaOperacao operacaoDesconto;
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private Date dtVenda = new Date();
    private Date dataFechamento;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorTotalCusto = BigDecimal.ZERO;
    private BigDecimal valorRecebido = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal valorTroco = BigDecimal.ZERO;
    private BigDecimal totalServicos = BigDecimal.ZERO;
    private BigDecimal totalProdutos = BigDecimal.ZERO;
    private Cliente cliente;
    private ClienteVenda clienteVenda;
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;
    private ELocalVenda localVenda = ELocalVenda.PDV;
    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;
    private String mesa = "0";
    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();
    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();
    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    private List<ContaReceber> contasReceber = new ArrayList<>();
    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;
    private Boolean editarOrcamento = Boolean.FALSE;

    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;
    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;
    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    // This starts the sale in ANDAMENTO and clears acrescimo, desconto and total. The field
    // defaults start a sale in ABERTA.
    public void novaVenda(Caixa caixa, Usuario usuario) {
        this.mesa = "0";
        setDtVenda(new Date());
        setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        setCaixa(caixa);
        setUsuario(usuario);
        setValorAcrescimento(BigDecimal.ZERO);
        setValorDesconto(BigDecimal.ZERO);
        setValorTotal(BigDecimal.ZERO);
    }

    public void removerDescontoItens() {
        this.vendaProdutoList.stream().forEach(produto -> produto.setValorDesconto(BigDecimal.ZERO));
    }

    //remove desconto dos itens e o desconto da venda
    public void removerDescontoItensNFe() {
        removerDescontoItens();
        setValorDesconto(BigDecimal.ZERO);
    }

    public void removerAcrescimoItens() {
        this.vendaProdutoList.stream().forEach(produto -> produto.setValorAcrescimos(BigDecimal.ZERO));
    }

    public void removerAcrescimoItensNFe() {
        removerAcrescimoItens();
        this.valorAcrescimento = BigDecimal.ZERO;
    }

    // The cliente is created before costs are calculated. Card invoices are generated before the
    // state becomes FECHADA. Mobile sales keep their current tipoVenda.
    public void fecharVendaAvista() {
        log.info("Fechando venda");
        criarClienteDaVenda();
        log.info("Verificando se a venda e mobile");
        if (!localVenda.equals(ELocalVenda.MOBILE)) {
            this.tipoVenda = ETipoVenda.AVISTA;
        }
        log.info("Calculando custos da venda");
        calculaCustoDaVenda();
        log.info("Verificando se a uma venda a cartão");
        if (isPagamentoCartao()) {
            log.info("Gerando faturas da venda");
            geraFaturasCartao(this);
        }

        log.info("Marcando a venda como fechada");
        this.estadoVenda = EEstadoVendaEnun.FECHADA;
        log.info("Pegando a data atual de fechamento da venda");
        this.dataFechamento = new Date();
    }

    public void fecharProposta() {
        criarClienteDaVenda();
        this.tipoVenda = ETipoVenda.PROPOSTA;
        calculaCustoDaVenda();
        this.estadoVenda = EEstadoVendaEnun.PROPOSTA;
        this.editarOrcamento = false;
        this.dataFechamento = new Date();
    }

    // An orcamento stays in ANDAMENTO with no closing date, and its payments are flagged as
    // included in the orcamento.
    public void fecharOrcamento() {
        criarClienteDaVenda();
        calculaCustoDaVenda();
        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.editarOrcamento = false;
    }

    public void fecharVendaCredito() {
        criarClienteDaVenda();
        this.tipoVenda = ETipoVenda.CREDITO;
        calculaCustoDaVenda();
        ParcelarPagamentoVenda parcelamento = new ParcelarPagamentoVenda();

        // Only RETAGUARDA reads the first-installment date from the pre-sale form. When no date is
        // entered there, it falls back to the default installment generation.
        if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
            if (FormPagamentoPreVenda.getInstancia().txtDataPrimeiraParcela.getDate() != null) {
                LocalDate dataVencimento = DataUtil.asLocalDate(FormPagamentoPreVenda.getInstancia().txtDataPrimeiraParcela.getDate());
                parcelamento.geraFaturaPrimeiroVencimento(this, dataVencimento);
            } else {
                parcelamento.geraFatura(this);
            }
        } else {
            parcelamento.geraFatura(this);
        }
        // Card payments additionally receive card invoices after the credit installments are
        // generated.
        if (isPagamentoCartao()) {
            this.geraFaturasCartao(this);
        }
        this.estadoVenda = EEstadoVendaEnun.FECHADA;
        this.dataFechamento = new Date();
    }

    // Each call appends new invoices to contasReceber without checking for ones created earlier.
    public void geraFaturasCartao(Venda venda) {
        this.getVendaPagamentoList().stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)).forEach(vp -> {
                    // An exception here is logged and swallowed, so the other card payments are
                    // still processed and the calling close still marks the sale FECHADA.
                    try {
                        // Invoices are created only for payment types that generate receivables
                        // and have at least one installment. A count of zero or less creates
                        // nothing and never reaches the division below.
                        if (vp.getTipoPagamento().isGeraContaReceber() && vp.getTipoPagamento().getParcelas().intValue() > 0) {
                            // Each installment gets the payment value divided by the installment
                            // count, rounded to 2 places with HALF_UP. For example, 100.00 in 3
                            // installments gives 33.33 per installment.
                            BigDecimal valorConta = vp.getValor().divide(new BigDecimal(vp.getTipoPagamento().getParcelas().intValue()), 2, RoundingMode.HALF_UP);
                            for (int i = 0; i < vp.getTipoPagamento().getParcelas().intValue(); i++) {
                                BigDecimal valorComTaxa = valorConta;
                                ContaReceber fatura = new ContaReceber();
                                if (this.clienteVenda != null) {
                                    fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                                }
                                fatura.setTipoPagamento(vp.getTipoPagamento());
                                fatura.setValorMoeda(vp.getValorMoeda());
                                // The installment number passed is 1-based.
                                fatura.criarFaturaParcelada(venda, "VENDA CARTAO [" + (vp.getReferencia() != null ? vp.getReferencia() + "]" : "REF.NÃO INFORMADA]"), valorComTaxa, i + 1);
                                if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)) {
                                    fatura.setTipoContaReceber(TipoContaReceber.CARTAO_CREDITO);
                                } else if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)) {
                                    fatura.setTipoContaReceber(TipoContaReceber.CARTAO_DEBITO);
                                } else {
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
                        logger.error(e.getMessage());
                        logger.error(ExceptionUtils.getStackTrace(e));
                    }
                }
        );
    }

    public void totalizaVenda() {
        // operacaoDesconto must be set before calling. Troco is negative while the amount received
        // is below the net value.
        this.valorLiquido = operacaoDesconto.total(this);
        this.valorTroco = valorRecebido.subtract(valorLiquido);
    }

    public void totalizarValorRecebido() {
        if (this.localVenda.equals(ELocalVenda.PDV)) {
            // Only at PDV is the value in FormFormaPagamentoPDV.VALOR_TROCO added to the sum of
            // payments.
            this.valorRecebido = this.somaPagamento().add((FormFormaPagamentoPDV.VALOR_TROCO));
        } else {
            this.valorRecebido = this.somaPagamento();
        }
    }

    public void totalizaItens() {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (VendaProduto p : this.vendaProdutoList) {
                if (!p.getBonificacao()) {
                    total = total.add(p.calcularValorTotalProdutoQuantidade());
                }
            }
            // Non-bonus items plus the payment fee are truncated to 5 places, then the garcom
            // payment, couvert and delivery fee are added and truncated again. For example, items
            // 10.123456 plus fee 0 give 10.12345, and adding couvert 2 gives 12.12345.
            this.valorTotal = total.add(this.valorTotalTaxaPagamento).setScale(5, RoundingMode.DOWN).add(totalValorPagamentoGarcom).add(taxaCouvertValor)
                    .add(taxaEntregaValor).setScale(5, RoundingMode.DOWN);
        } catch (Exception e) {
            // valorTotal is assigned only after the whole loop succeeds, so on an exception it
            // keeps its previous value.
            total = BigDecimal.ZERO;
            logger.error(e.getMessage());
            logger.error(ExceptionUtils.getStackTrace(e));
        }
    }

    // Only SERVICO items are counted here, each as item total plus acrescimos minus desconto.
    // HALF_DOWN rounds a tie toward zero, so 10.005 becomes 10.00.
    private void calculaServicosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : this.vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade()
                        .add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }
        this.totalServicos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Only PRODUTO items are counted here, with the same formula and rounding as the services
    // total. Items of any other type fall in neither total.
    private void calculaProdutosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : this.vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade()
                        .add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }
        this.totalProdutos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    public BigDecimal totalVendaTotalizada() {
        return this.operacaoDesconto.total(this);
    }

    // The payment fee is added on top of the discount-operation total.
    public BigDecimal totalVendaTotalizadaComTaxa() {
        return this.operacaoDesconto.total(this).add(this.valorTotalTaxaPagamento);
    }

    @Transient
    public boolean isPagamentoCredito() {
        // Returns true if any non-null payment uses CREDITO_LOJA.
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)))).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    // Returns true when no payment generates a boleto or when a cliente is set. Otherwise it shows
    // a message to the user and returns false.
    public boolean pagamentoBoletoSemCliente() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getGerarBoleto()))).count();
        if (total > 0) {
            if (this.cliente != null) {
                return true;
            } else {
                MensagemUtil.mensagemGrande("Pagamento gerador de boleto<br/>Informe o cliente da venda");
                return false;
            }
        } else {
            return Boolean.TRUE;
        }

    }

    @Transient
    public boolean isPagamentoCartao() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
                || (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)))).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    @Transient
    public boolean isPagamentoVerificaSaldoCliente() {
        // Returns true if any non-null payment type requires checking the client's balance.
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && vp.getTipoPagamento().isVerificaSaldoCliente())).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    @Transient
    public Boolean getVendaComCliente() {

        Optional<Cliente> clienteDaVenda = Optional.ofNullable(cliente);
        if (clienteDaVenda.isPresent()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    @Transient
    public BigDecimal getTotalPagamentosParciais() {
        return totalPagamentosParciais;
    }

    public void setTotalPagamentosParciais(BigDecimal totalPagamentosParciais) {
        this.totalPagamentosParciais = totalPagamentosParciais;
    }

    // The hash uses only id, which keeps it consistent with equals, since equal objects always
    // share the same id. Every unsaved sale hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Venda)) {
            return false;
        }
        Venda other = (Venda) object;
        // Equality also requires the same dtVenda and localVenda, not just the same id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.dtVenda == null && other.dtVenda != null)
                || (this.dtVenda != null && !this.dtVenda.equals(other.dtVenda))) {
            return false;
        }

        if ((this.localVenda == null && other.localVenda != null)
                || (this.localVenda != null && !this.localVenda.equals(other.localVenda))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "com.softbar.modelo.Venda[ id=" + id + " ]";
    }

    public boolean validaSaldoCliente() {
        // This requires a cliente. The comparison is strict and done on doubles, so a total equal
        // to the limit fails.
        if (valorTotal.doubleValue() < getCliente().getValorLimiteCredito().doubleValue()) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;

    }

    // Cancelling an already cancelled sale changes nothing.
    public void cancelarVenda() {
        if (!this.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            this.estadoVenda = EEstadoVendaEnun.CANCELADA;
        }
    }

    // Undoing a cancellation always restores FECHADA, whatever state the sale had before it was
    // cancelled.
    public void desfazerCancelamento() {
        if (this.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            this.estadoVenda = EEstadoVendaEnun.FECHADA;
        }
    }

    // This is what remains to be paid. It is negative when payments exceed the total.
    public BigDecimal valorPagamentoVenda() {
        return this.getValorTotal().subtract(this.somaPagamento());
    }

    // Cost sums the non-null items first. Weight and the processed total are then recalculated in
    // this order.
    public void calculaCustoDaVenda() {
        this.valorTotalCusto = this.getVendaProdutoList().stream().filter(v -> v != null).map(VendaProduto::getTotalCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        calcularPeso();
        calculoValorTotalProcessado();
    }

    @Transient
    public boolean isVendaFechada() {
        if (this.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    public void adicionarPagamentos(List<VendaPagamento> pagamentos) {
        // Only payments with a value strictly above zero are added. Zero or negative payments are
        // dropped silently.
        pagamentos.stream().filter(p -> p.getValor().compareTo(BigDecimal.ZERO) == 1).forEach(p -> adicionarPagamento(p));
    }

    //verifica se o pagamento já foi adicionado para somar, evitando duplicação
    public boolean existePagamentoIgual(VendaPagamento vp) {
        if (this.getVendaPagamentoList().stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;

        }
    }

    public boolean existePagamentoIgual(VendaPagamentoParcial vp) {
        if (this.getPagamentoParciais().stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public void somaPagagamentoIgualParcial(VendaPagamentoParcial vp) {
        this.pagamentoParciais.stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).forEach((vendaPagamentoEncontrado) -> {
                    vendaPagamentoEncontrado.somaPagagamento(vp);
                });
    }

    public void somaPagagamentoIgual(VendaPagamento vp) {
        this.vendaPagamentoList.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach((vendaPagamentoEncontrado) -> {
                    vendaPagamentoEncontrado.somaPagagamento(vp);
                });
    }

    public void adicionarPagamento(VendaPagamento pagamento) {
        // Once partial payments exist, every payment is appended as its own entry, even when its
        // type repeats.
        if (!this.pagamentoParciais.isEmpty()) {
            pagamento.setVenda(this);
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            this.vendaPagamentoList.add(pagamento);
            if (pagamento.getTipoPagamento().getMoeda() != null) {
                pagamento.setValorMoeda(pagamento.getTipoPagamento().getMoeda().getValorReal());
            }

        } else {
            // Without partial payments, a payment whose type already exists is merged into the
            // existing entry. The incoming object is then not linked to this sale and is not
            // added.
            if (this.existePagamentoIgual(pagamento)) {
                this.somaPagagamentoIgual(pagamento);

            } else {
                pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
                pagamento.setVenda(this);
                if (pagamento.getTipoPagamento().getMoeda() != null) {
                    pagamento.setValorMoeda(pagamento.getTipoPagamento().getMoeda().getValorReal());
                }
                this.vendaPagamentoList.add(pagamento);
            }
        }
    }

    // A blank observation is filled in with the authenticated user's name, so
    // FormPrincipal.USUARIO_AUTENTICADO must be set.
    public void adicionarPagamentoParcial(VendaPagamentoParcial pagamento) {
        if (StringUtils.isBlank(pagamento.getObservacao())) {
            pagamento.setObservacao("Pag. parcial efeutuado pelo usuário "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        }
        // Partial payments are always merged by payment type, whatever the state of the payment
        // list.
        if (this.existePagamentoIgual(pagamento)) {
            this.somaPagagamentoIgualParcial(pagamento);
        } else {
            pagamento.setVenda(this);
            if (pagamento.getTipoPagamento().getMoeda() != null) {
            }
            this.pagamentoParciais.add(pagamento);
        }
    }

}
