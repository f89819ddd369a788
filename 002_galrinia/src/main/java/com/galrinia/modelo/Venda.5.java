package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaInformarValorUnidade;
import com.galrinia.formulario.venda.FormVendaProdutoInformarArea;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaVerificaProdutos;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.awt.Window;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.swing.JDialog;
import javax.swing.SwingWorker;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sale with its items, final payments and partial payments. Totals come from operacaoDesconto.
 */
@Entity
@Table(name = "venda")
@NamedQueries({
    // Venda.findByformaPagamentoIdcaixa returns the SUM of valorTotal for a caixa, not entities.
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

    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @Resolvable(formatter = DataFormatter.class)
    private Date dtVenda = new Date();

    private String descricao;

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    private BigDecimal valorTotalCusto = BigDecimal.ZERO;

    private BigDecimal valorLiquido = BigDecimal.ZERO;

    private BigDecimal totalProdutos = BigDecimal.ZERO;

    private Cliente cliente;

    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    // "0" means no table. adicionarProduto skips ticket printing for it and turns null into "0".
    private String mesa = "0";

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();

    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;

    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    private Boolean modoDeliver = Boolean.FALSE;

    private Long idEstacaoTef = 0l;

    private String scanntech_promocao_bin_cartao_promocao;

    private boolean scanntech_promocao_tipo_pag_credito;

    // Only items of type PRODUTO count. Each adds its quantity total plus acrescimos minus its own
    // discount, and the sum is rounded to cents with HALF_DOWN, so 10.005 becomes 10.00 and 10.006
    // becomes 10.01.
    private void calculaProdutosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {

                totalSoma = totalSoma.add(
                        produto.calcularValorTotalProdutoQuantidade()
                                .add(produto.getValorAcrescimos())
                                .subtract(produto.getValorDesconto()));
            }
        }
        totalProdutos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Clamped at zero, so overpayment never yields a negative amount due.
    public BigDecimal retornarTotalParaPagamento() {
        BigDecimal retorno = totalVendaTotalizada().subtract(somaPagamento());
        return CalculosUtils.isPositivo(retorno) ? retorno : BigDecimal.ZERO;
    }

    // Delegates to operacaoDesconto, which has no initializer here and must be set before any
    // totalized value is asked for.
    public BigDecimal totalVendaTotalizada() {
        return operacaoDesconto.total(this);
    }

    public BigDecimal totalVendaTotalizadaComTaxa() {
        return operacaoDesconto.total(this).add(valorTotalTaxaPagamento);
    }

    // A null list gives false. Null entries are skipped, but each payment must have a tipo, forma
    // and formaNFe.
    @Transient
    public boolean isPagamentoCredito() {
        if (vendaPagamentoList == null) {
            return Boolean.FALSE;
        }
        long total = vendaPagamentoList.stream().filter(vp -> vp != null &&
                vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Returns false, after showing a message, only when some payment generates a boleto and no
    // client is set. Otherwise it returns true.
    public boolean pagamentoBoletoSemCliente() {
        long total = getVendaPagamentoList().stream()
                .filter(vp -> vp != null && vp.getTipoPagamento().getGerarBoleto())
                .count();
        if (total > 0) {
            if (cliente != null) {
                return true;
            } else {
                MensagemUtil.mensagemGrande("Pagamento gerador de boleto<br/>Informe o cliente da venda");
                return false;
            }
        }
        return Boolean.TRUE;
    }

    @Transient
    public boolean isPagamentoCartao() {
        long total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)))
                .count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Transient
    public boolean isPagamentoVerificaSaldoCliente() {
        long total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                vp.getTipoPagamento().isVerificaSaldoCliente()).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Transient
    public Boolean getVendaComCliente() {
        Optional<Cliente> clienteDaVenda = Optional.ofNullable(cliente);
        if (clienteDaVenda.isPresent()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void setTotalPagamentosParciais(BigDecimal totalPagamentosParciais) {
        this.totalPagamentosParciais = totalPagamentosParciais;
    }

    @Transient
    public BigDecimal getTotalPagamentosParciais() {
        return totalPagamentosParciais;
    }

    // Only id feeds the hash, and equal sales always share an id, so the equals/hashCode contract
    // holds. Every unsaved sale hashes to 0.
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
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.dtVenda == null && other.dtVenda != null) || (this.dtVenda != null && !this.dtVenda.equals(other.dtVenda))) {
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

    // Requires a client. The comparison is strict and in double, so a total exactly at the limit
    // fails.
    public boolean validaSaldoCliente() {
        if (this.valorTotal.doubleValue() < getCliente().getValorLimiteCredito().doubleValue()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void cancelarVenda() {
        if (!getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            estadoVenda = EEstadoVendaEnun.CANCELADA;
        }
    }

    // Always reopens as FECHADA, whatever state preceded the cancellation.
    public void desfazerCancelamento() {
        if (getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            estadoVenda = EEstadoVendaEnun.FECHADA;
        }
    }

    // Based on the raw valorTotal, not the totalized value, and not clamped at zero.
    public BigDecimal valorPagamentoVenda() {
        return getValorTotal().subtract(somaPagamento());
    }

    // Order matters: the cost sum is set before calcularPeso and calculoValorTotalProcessado run.
    // Null items are skipped.
    public void calculaCustoDaVenda() {
        valorTotalCusto = getVendaProdutoList().stream()
                .filter(Objects::nonNull)
                .map(VendaProduto::getTotalCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        calcularPeso();
        calculoValorTotalProcessado();
    }

    @Transient
    public boolean isVendaFechada() {
        if (getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;

    }

    // Only strictly positive payments are added. Zero and negative values are dropped.
    public void adicionarPagamentos(List<VendaPagamento> pagamentos) {
        pagamentos.stream().filter(p -> p.getValor().compareTo(BigDecimal.ZERO) == 1).forEach(p -> adicionarPagamento(p));
    }

    public boolean existePagamentoIgual(VendaPagamento vp) {
        if (getVendaPagamentoList().stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public boolean existePagamentoIgual(VendaPagamentoParcial vp) {
        if (getPagamentoParciais().stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Folds vp into every partial payment of the same type. vp itself is not added to the list.
    public void somaPagagamentoIgualParcial(VendaPagamentoParcial vp) {
        pagamentoParciais.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach(vendaPagamentoEncontrado -> vendaPagamentoEncontrado.somaPagagamento(vp));
    }

    // Folds vp into every payment of the same type. vp itself is not added to the list.
    public void somaPagagamentoIgual(VendaPagamento vp) {
        vendaPagamentoList.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach(vendaPagamentoEncontrado -> vendaPagamentoEncontrado.somaPagagamento(vp));
    }

    // The percentage is copied from the payment type at the moment of adding, so later changes to
    // the type do not affect it.
    public void adicionarPagamento(VendaPagamento pagamento) {
        if (!pagamentoParciais.isEmpty()) {
            pagamento.setVenda(this);
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            vendaPagamentoList.add(pagamento);
        } else {
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            pagamento.setVenda(this);
            vendaPagamentoList.add(pagamento);
        }
    }

    // A blank observation gets a default that names the logged-in user, which requires
    // FormPrincipal.USUARIO_AUTENTICADO to be set.
    public void adicionarPagamentoParcial(VendaPagamentoParcial pagamento) {
        if (StringUtils.isBlank(pagamento.getObservacao())) {
            pagamento.setObservacao(
                    "Pag. parcial efeutuado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        }
        pagamento.setVenda(this);
        pagamentoParciais.add(pagamento);
    }

    public void adicionarProduto(
            VendaRepository vendaRepository,
            VendaProduto produto) {
        produto.setVenda(this);
        // New items whose product needs an area or a unit value open a modal dialog. This method
        // does not add those items to vendaProdutoList.
        if (produto.getId() == null) {
            if (produto.getProduto().getCalcularArea()) {
                JDialog janela = FormVendaProdutoInformarArea.getInstancia();
                FormVendaProdutoInformarArea.getInstancia().setarDados(produto);
                ChamarDialog.chamar(janela, true);
            } else if (produto.getProduto().getInformarValorUnidade()) {
                JDialog janela = FormVendaInformarValorUnidade.getInstancia();
                FormVendaInformarValorUnidade.getInstancia().setarDados(produto);
                ChamarDialog.chamar(janela, true);
            } else {
                produto.adicionarNaVenda();
                produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());

                vendaProdutoList.add(produto);

                // Table ticket printing applies only outside delivery mode, for a mesa other than
                // "0", when the configuration prints on launch. The sale is then saved immediately
                // unless it is a gourmet PDV.
                if (!modoDeliver) {
                    if (mesa == null) {
                        mesa = "0";
                    }
                    if (!mesa.equals("0")) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                            imprimir(produto);
                            produto.setImpressoPedido(true);
                            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                                vendaRepository.salvar(this);
                            }
                        }
                    }
                }
            }
        } else {
            {
                // Items that already have an id skip the dialogs and are always added directly.
                produto.adicionarNaVenda();
                produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());

                vendaProdutoList.add(produto);

                if (!modoDeliver) {
                    if (mesa == null) {
                        mesa = "0";
                    }
                    if (!"0".equals(mesa)) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                            imprimir(produto);
                            produto.setImpressoPedido(true);
                            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                                vendaRepository.salvar(this);
                            }
                        }
                    }
                }
            }
        }
    }

    public void devolverProdutoPreVenda(Produto produto, BigDecimal quantidade) {

        if (!VendaVerificaProdutos.constaProdutoNaVenda(this, produto)) {
            MensagemUtil.mensagemGrande("Produto nao existente na venda/orcamento");
        }

    }

    // Compares against valorTotal - valorDesconto + valorAcrescimento. It is true only when
    // strictly above, so an exact payment returns false.
    public boolean pagamentosMaiorTotalVenda(BigDecimal valorPago) {
        if (somaPagamento().add(valorPago).subtract(
                valorTotal.subtract(valorDesconto).add(valorAcrescimento)).compareTo(BigDecimal.ZERO) > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Truncated to 3 decimals, for example 10.1239 becomes 10.123. A null or empty list gives
    // zero.
    public BigDecimal somaPagamento() {

        if (vendaPagamentoList != null && !vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null)
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Partial payments are truncated to 5 decimals, not 3 as in somaPagamento.
    public BigDecimal somaPagamentoParcial() {

        if (pagamentoParciais != null && !pagamentoParciais.isEmpty()) {
            BigDecimal total = pagamentoParciais.stream().filter(vp -> vp != null)
                    .map(VendaPagamentoParcial::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(5, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Together with somaPagamentoCredito this splits somaPagamento by CREDITO_LOJA. Both require
    // vendaPagamentoList to be non-null.
    public BigDecimal somaPagamentoAvista() {

        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                    !vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    public BigDecimal somaPagamentoCredito() {

        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                    vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Adds the taxa of the FormaPagamento of each CREDITO_LOJA payment, then subtracts 1 per
    // payment. Example: taxas 1.05 and 1.03 give 2.08 - 2 = 0.08.
    public BigDecimal somaTaxaPagamentoCredito() {

        List<FormaPagamento> pagamentos = new ArrayList<>();
        vendaPagamentoList.stream().filter(vp ->
                vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> pagamentos.add(vp.getTipoPagamento().getFormaPagamento()));

        BigDecimal total = pagamentos.stream()
                .filter(vp -> vp != null)
                .map(FormaPagamento::getTaxa)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        total = total.subtract(new BigDecimal(pagamentos.size()));

        return total.setScale(3, RoundingMode.DOWN);
    }

    // Requires a client. Each call appends " - " plus the razao social again to any existing
    // description.
    public void montaDescricaVendaComCliente() {
        setDescricao(descricao != null ? descricao + " - " + getCliente().getRazaoSocial() : getCliente().getRazaoSocial());
    }

    // An existing description is kept. Only a null one gets the default text.
    public void montaDescricaVendaSemCliente() {
        setDescricao(descricao != null ? descricao : "VENDA CONSUMIDOR FINAL");
    }

    public boolean clienteComLimite() {
        return getCliente().isVenderAcimaLimite();
    }

    public boolean clienteComContaAtrasa() {
        return getCliente().isVenderAtrasado();
    }

    public void processaPagamento(Window tela, BigDecimal valorPago, VendaPagamento vp) {
        processaPagamento(tela, valorPago, vp, null);
    }

    public void processaPagamento(Window tela, BigDecimal valorPago, VendaPagamento vp, SwingWorker worker) {

        totalizaVenda();

        long totaisBonificacao = vendaProdutoList.stream().count();
        long totaisNormais = vendaProdutoList.stream().filter(v -> v.getBonificacao()).count();

        // The message fires only when payments already reach valorLiquido plus the payment fee and
        // at least one product is not flagged getBonificacao. totaisBonificacao counts every
        // product and totaisNormais counts the flagged ones, so a sale made only of flagged items
        // always falls through to the else branch.
        if (somaPagamento().compareTo(valorLiquido.add(valorTotalTaxaPagamento)) >= 0
                && totaisNormais != totaisBonificacao) {
            MensagemUtil.mensagemGrande(
                    "<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {

            // When this payment would push the total above valorTotal - valorDesconto +
            // valorAcrescimento, only the remainder of valorLiquido is booked and the rest becomes
            // change. Example: valorTotal 100, valorLiquido 100, 60 already paid, 50 handed over
            // gives valor 40, valorPagoIntegral 50, troco 10.
            if (pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(somaPagamento()));
                vp.setValorPagoIntegral(valorPago);
            } else {
                vp.setValor(valorPago);
                vp.setValorPagoIntegral(valorPago);
            }
            vp.setTroco(valorPago.subtract(vp.getValor()));

            // The TEF path runs only outside an orcamento, when the payment type asks for TEF and
            // the company configuration enables it. Every other case adds the payment directly.
            if (!isOrcamento()
                    && (vp.getTipoPagamento().getTipoTef() || vp.getTipoPagamento().getVendaAtivarTef())
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {

                if (FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
                    if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

                        // Outside a closed or EM_PAGAMENTO sale, the payment is only linked to the
                        // sale and is not added to vendaPagamentoList.
                        if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {

                            if (!vp.getTipoPagamento().getVendaAtivarTef()
                                    && !vp.getTipoPagamento().getTipoTef()) {
                                log.info("Configurações do pagamento em tef não está parametrizado para o SITEF");
                                marcarComoFinalizadoTef();
                                vp.setVenda(this);
                                adicionarPagamento(vp);
                            } else {
                                idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();

                                // promotional card BIN is only passed on for the first payment of the sale
                                if (StringUtils.isNotBlank(scanntech_promocao_bin_cartao_promocao) 
                                    && (Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).isEmpty()) ) {
                                    TefService.inicializaTef(tela, vp,scanntech_promocao_bin_cartao_promocao,true,scanntech_promocao_tipo_pag_credito);
                                }else{
                                    TefService.inicializaTef(tela, vp);
                                }

                                // An unauthorized TEF transaction leaves the payment out of the
                                // list. The sale is marked as not finalized in TEF only after
                                // authorization.
                                if (vp.eSiTefAutorizado()) {
                                    log.info("Pagamento autorizado no sitef");
                                    adicionarPagamento(vp);
                                    marcarComoNaoFinalizadoTef();
                                }
                            }
                        } else {
                            marcarComoFinalizadoTef();
                            vp.setVenda(this);
                        }
                    } else {
                        // With no TEF workstation configured, the payment is still accepted
                        // without going through TEF.
                        log.info("TEF Ativado, mas não existe configuração para essa máquina");
                        MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                        vp.setVenda(this);
                        adicionarPagamento(vp);

                    }
                } else {
                    // On a non-Sitef TEF setup, the payment is linked to the sale but not added
                    // here.
                    log.info("TEF Ativado, mas não é padrão Sitef");

                    marcarComoFinalizadoTef();
                    vp.setVenda(this);
                }
            } else {
                log.info("TEF Desativado");

                marcarComoFinalizadoTef();
                vp.setVenda(this);
                adicionarPagamento(vp);
            }
        }

    }

    // Unlike retornarTotalParaPagamento this is not clamped, so it turns negative once payments
    // exceed the totalized sale. It is rounded to 2 places HALF_DOWN.
    public BigDecimal totalVendaPagamentosAtuais() {

        return totalVendaTotalizada().subtract(somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
    }

}
