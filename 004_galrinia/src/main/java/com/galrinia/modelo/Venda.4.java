package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoOrcamento;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoVenda;
import com.galrinia.formulario.venda.FormVendaInformarValorUnidade;
import com.galrinia.formulario.venda.FormVendaProdutoInformarArea;
import com.galrinia.helpers.cliente.PontoClienteByVenda;
import com.galrinia.helpers.venda.VendaImprimirComprovanteCreditoClientePDV;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.helpers.venda.VendaImprimirPagamentoParcial;
import com.galrinia.helpers.venda.VendaVerificaProdutos;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPad;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IniciarGoogleMaps;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.swing.JDialog;
import org.apache.commons.lang3.StringUtils;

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
    private Mesa mesaCliente;


    private String descricao;

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    private BigDecimal valorTotal = BigDecimal.ZERO;

    private BigDecimal valorLiquido = BigDecimal.ZERO;

    private Cliente cliente;

    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;

    // The default "0" is the value the code treats as no table.
    private String mesa = "0";

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();

    private List<CreditoCliente> creditoClientes = new ArrayList<>();

    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    private Boolean modoDeliver = Boolean.FALSE;

    // Stays 0 until a pin pad payment records the workstation id.
    private Long idEstacaoTef = 0L;

    private Boolean tefConfirmadoOperacao = Boolean.TRUE;


    public void adicionarProduto(VendaProduto produto) {
        VendaRepository vendaRepository = new VendaRepository();
        // The owner is set first so the dialogs below receive a product already bound to this
        // sale.
        produto.setVenda(this);
        if (produto.getId() == null) {
            // New products that need an area or a unit value are only handed to a modal dialog.
            // This method does not add them to vendaProdutoList.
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
                if (!modoDeliver) {
                    // A null mesa is reset to "0" before the equals check. "0" means no table, and
                    // then no order ticket is printed.
                    if (this.mesa == null)
                        this.mesa = "0";
                    if (!mesa.equals("0") && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                        this.imprimir(produto);
                        produto.setImpressoPedido(true);
                        // The sale is saved right after each ticket unless gourmet PDV mode is on.
                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet())
                            vendaRepository.salvar(this);
                    }
                }
            }
        } else {
            // Products that already have an id skip the area and unit value dialogs.
            produto.adicionarNaVenda();
            produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());
            vendaProdutoList.add(produto);
            if (!modoDeliver) {
                if (this.mesa == null)
                    this.mesa = "0";
                if (!"0".equals(mesa) && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                    this.imprimir(produto);
                    produto.setImpressoPedido(true);
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet())
                        vendaRepository.salvar(this);
                }
            }
        }
    }


    public void devolverProdutoPreVenda(Produto produto, BigDecimal quantidade) {
        if (!VendaVerificaProdutos.constaProdutoNaVenda(this, produto)) {
            MensagemUtil.mensagemGrande("Produto nao existente na venda/orcamento");
        }
    }

    // This is true only when existing payments plus valorPago strictly exceed valorTotal -
    // valorDesconto + valorAcrescimento. With 100 - 10 + 5 = 95 due, 50 paid and 50 offered, the
    // sum is 100 and the result is true. Paying exactly 45 gives false.
    public boolean pagamentosMaiorTotalVenda(BigDecimal valorPago) {
        if (this.somaPagamento().add(valorPago).
                subtract((valorTotal.subtract(valorDesconto).add(valorAcrescimento)))
                .compareTo(BigDecimal.ZERO) > 0)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;

    }

    // Null entries are skipped. The sum is truncated, not rounded, to 3 places, so 10.1239 becomes
    // 10.123. An empty list returns ZERO with scale 0.
    public BigDecimal somaPagamento() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null)
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    public BigDecimal somaPagamentoParcial() {
        if (!pagamentoParciais.isEmpty()) {
            BigDecimal total = this.pagamentoParciais.stream()
                    .filter(vp -> vp != null)
                    .map(VendaPagamentoParcial::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // Partial payments keep 5 decimal places, unlike the 3 used for full payments.
            return total.setScale(5, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    // This and somaPagamentoCredito split payments by whether the NFe form is CREDITO_LOJA. Each
    // is truncated on its own, so their sum can fall below somaPagamento by 0.001.
    public BigDecimal somaPagamentoAvista() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null && !vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    public BigDecimal somaPagamentoCredito() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }


    // This sums the taxa of each CREDITO_LOJA payment and removes one per payment. Two payments
    // with taxa 1.05 and 1.10 give 2.15 - 2 = 0.150. A form used by two payments counts twice.
    public BigDecimal somaTaxaPagamentoCredito() {
        List<FormaPagamento> pagamentos = new ArrayList<>();
        vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> pagamentos.add(vp.getTipoPagamento().getFormaPagamento()));

        BigDecimal total = pagamentos.stream()
                .filter(vp -> vp != null)
                .map(FormaPagamento::getTaxa)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // each taxa is a multiplier, so one unit per payment is removed
        total = total.subtract(new BigDecimal(pagamentos.size()));
        return total.setScale(3, RoundingMode.DOWN);
    }

    public void montaDescricaVendaComCliente() {
        // This needs a non-null cliente. Each call appends " - " and the name again, so calling it
        // twice repeats the name.
        this.setDescricao((descricao != null ? descricao + " - " + this.getCliente().getRazaoSocial() : this.getCliente().getRazaoSocial()));
    }

    public void montaDescricaVendaSemCliente() {
        // Only a null descricao is replaced. An existing text, even an empty one, is kept.
        this.setDescricao((descricao != null ? descricao : "VENDA CONSUMIDOR FINAL"));
    }

    public boolean clienteComLimite() {
        return this.getCliente().isVenderAcimaLimite();
    }

    public boolean clienteComContaAtrasa() {
        return this.getCliente().isVenderAtrasado();
    }

    public void processaPagamento(BigDecimal valorPago, VendaPagamento vp) {
        this.totalizaVenda();
        long totaisBonificacao = vendaProdutoList.stream().count();
        long totaisNormais = vendaProdutoList.stream().filter(v -> v.getBonificacao()).count();

        // The count named totaisBonificacao holds every product and totaisNormais only those with
        // bonificacao set. They differ whenever at least one item is not a bonificacao, so a sale
        // made only of bonificacao items can still take payments after the total is covered.
        if (this.somaPagamento().compareTo(valorLiquido.add(valorTotalTaxaPagamento)) >= 0 && (totaisNormais != totaisBonificacao)) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {
            // An overpayment is capped to what is still owed, and the change is not stored. With
            // valorLiquido 95, 50 already paid and 60 offered, vp gets 45.
            if (this.pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(this.somaPagamento()));
            } else {
                vp.setValor(valorPago);
            }

            if (vp.getTipoPagamento().getTipoTef() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                //Chamar TEF para efetuar o pagamento
                if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    // A sale that is neither FECHADA nor EM_PAGAMENTO takes the payment without
                    // touching the pin pad. The pin pad runs only in those two states, and only
                    // when the payment type also enables TEF.
                    if (!estadoVenda.equals(EEstadoVendaEnun.FECHADA) && !estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
                        marcarComoFinalizadoTef();
                        vp.setVenda(this);
                        adicionarPagamento(vp);
                    } else {
                        if (vp.getTipoPagamento().getVendaAtivarTef()) {
                            this.idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();
                            VendaPagamentoAscionarPinPad ascionarPinPad = new VendaPagamentoAscionarPinPad();
                            ascionarPinPad.ascionar(vp);
                            // This is set to false before the result is known and is never set
                            // back here. The sale is saved after the call whether or not the card
                            // was authorised.
                            tefConfirmadoOperacao = false;
                            // Only a non-blank authorisation code adds the payment. A failed or
                            // cancelled card leaves the list unchanged.
                            if (StringUtils.isNotBlank(vp.getCodigoAutorizacaoCartao())) {

                                vp.setVenda(this);
                                adicionarPagamento(vp);
                            } else {
                                MensagemUtil.mensagemGrande("Houve um erro ao transacionar venda a cartão");
                            }
                            marcarComoNaoFinalizadoTef();
                            VendaRepository repository = new VendaRepository();
                            repository.salvar(this);
                        } else {
                            marcarComoFinalizadoTef();
                            vp.setVenda(this);
                            adicionarPagamento(vp);
                        }
                    }
                } else {
                    // Without a workstation TEF setup the user is only warned, and the payment is
                    // still added without the pin pad.
                    MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                    vp.setVenda(this);
                    adicionarPagamento(vp);
                }
            } else {
                marcarComoFinalizadoTef();
                vp.setVenda(this);
                adicionarPagamento(vp);
            }
        }
    }

    public BigDecimal totalVendaPagamentosAtuais() {
        // HALF_DOWN rounds 10.125 to 10.12 and 10.126 to 10.13.
        return totalVendaTotalizada().subtract(this.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
    }

    public void processaPagamentoParcial(BigDecimal valorPago, VendaPagamentoParcial vp) {
        this.totalizaVenda();
        // Unlike processaPagamento, this guard ignores valorTotalTaxaPagamento and bonificacao
        // items. The receipt is printed only after the partial payment has been added.
        if (this.somaPagamento().compareTo(valorLiquido) >= 0) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {
            if (this.pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(this.somaPagamento()));
            } else {
                vp.setValor(valorPago);
            }
            vp.setVenda(this);
            this.adicionarPagamentoParcial(vp);
            VendaImprimirPagamentoParcial.imprimir(vp);
        }
    }

    // The value is the adjusted total times the form's taxa, with no check against earlier
    // payments. (200 - 20 + 0) * 1.05 = 189.00.
    public void processaPagamentoProposta(VendaPagamento vp) {
        vp.setValor(
                (this.calculaTotal().subtract(valorDesconto).add(valorAcrescimento))
                        .multiply(vp.getTipoPagamento().getFormaPagamento().getTaxa()));
        vp.setVenda(this);
        adicionarPagamento(vp);
    }

    private boolean calculaPagamentos() {
        // An exact match with valorLiquido counts as true, as does any shortfall.
        if (somaPagamento().compareTo(valorLiquido) <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    // The orçamento check runs first, then credit, then the other sales. In RETAGUARDA the
    // machine's matrix printer parameter is checked before the company flag. If the machine asks
    // for a matrix printer and the company does not allow it, only a message is shown and nothing
    // prints.
    public void finalizar() {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        if (isOrcamento()) {
            if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupom()) {
                    if (MensagemUtil.mensagemConfirmacao("Imprimir comprovante ?") == 0) {
                        ProcessandoRotina.exibir("Imprimindo comprovante...");
                        // Prints once per configured copy. A quantity of zero or less prints none.
                        for (int i = 1; i <= FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupomQuantidade().intValue(); i++) {
                            vendaImprimirOrcamento.imprimir(this);
                        }
                        ProcessandoRotina.exibir();
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                    FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoOrcamentoAntigo();
                }
            } else {
                // Outside RETAGUARDA the print-type dialog is never offered.
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else
                    processarImpressaoOrcamentoAntigo();
            }
        } else if (isPagamentoCredito()) {
            if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoVenda.getInstancia();
                    FormConfirmaTipoImpressaoVenda.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoVendaCreditoAntigo();
                }
            } else
                processarImpressaoVendaCreditoAntigo();
        } else {
            if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoVenda.getInstancia();
                    FormConfirmaTipoImpressaoVenda.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoVendaAntigo();
                }
            } else
                processarImpressaoVendaAntigo();
        }

        // Closing tickets print only for sales with no mesaCliente, outside RETAGUARDA and
        // delivery mode, when both the machine and company flags are on.
        if (mesaCliente == null && !this.localVenda.equals(ELocalVenda.RETAGUARDA) && !modoDeliver && FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaFechamento()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaFechamentoPendente())
                this.imprimirFichaProdutoPendentes();
            else
                this.imprimirFichaProduto();
        }

        // Maps opens only for RETAGUARDA sales that are neither ORCAMENTO nor PROPOSTA.
        if (this.localVenda.equals(ELocalVenda.RETAGUARDA) && !tipoVenda.equals(ETipoVenda.ORCAMENTO) && !tipoVenda.equals(ETipoVenda.PROPOSTA)) {
            if (this.getVendaComCliente())
                IniciarGoogleMaps.iniciarGoogleMaps(cliente);
            else
                IniciarGoogleMaps.iniciarGoogleMaps();
        }
        // Credit receipts and loyalty points are skipped for ORCAMENTO and PROPOSTA. That check
        // uses tipoVenda, not isOrcamento.
        if (!tipoVenda.equals(ETipoVenda.ORCAMENTO) && !tipoVenda.equals(ETipoVenda.PROPOSTA)) {
            if (creditoClientes.size() > 0) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    VendaImprimirComprovanteCreditoClientePDV.visualizarAntes(creditoClientes);
                } else {
                    VendaImprimirComprovanteCreditoClientePDV.imprimir(creditoClientes);
                }
            }
            if (FormPrincipal.PARAMETRO_SISTEMA.getAtivarModuloPontoNaVenda()) {
                PontoClienteByVenda pontos = new PontoClienteByVenda();
                pontos.criarPontos(this);
            }
        }
    }
}
