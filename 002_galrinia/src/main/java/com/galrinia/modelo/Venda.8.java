package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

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

    @Resolvable(formatter = DataFormatter.class)
    private Date dtVenda = new Date();

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    private Usuario usuario;

    private Usuario usuarioVerificadorItemEntrega;

    private Boolean verificadoItensEntrega = Boolean.FALSE;

    private Cliente cliente;

    private ClienteVenda clienteVenda;

    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();

    private List<ContaReceber> contasReceber = new ArrayList<>();

    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();

    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();

    private BigDecimal quantidadeItens = BigDecimal.ONE;

    private BigDecimal quantidadeVendida = BigDecimal.ONE;

    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;

    private Boolean editarOrcamento = Boolean.FALSE;

    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;

    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;

    private BigDecimal pesoLiquido = BigDecimal.ZERO;

    private BigDecimal pesoBruto = BigDecimal.ZERO;

    private List<VendaProduto> servicos = new ArrayList<>();

    private List<VendaProduto> produtos = new ArrayList<>();

    private Boolean cobradoCouvert = Boolean.FALSE;

    private String taxaCouvertDescricao;

    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;

    private Boolean cobradoEntrega = Boolean.FALSE;

    private String taxaEntregaDescricao;

    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;

    private Integer vendaTaxaCouvertQuantidade = 0;

    private LocalDateTime dataHoraConferencia = LocalDateTime.now();

    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    private Boolean modoDeliver = Boolean.FALSE;

    private Boolean deliveryImpresso = Boolean.FALSE;

    private Boolean liberarAdicionarItem = Boolean.FALSE;

    private Boolean liberarRemoverItem = Boolean.FALSE;

    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;

    private Boolean pagamentoAntecipado = Boolean.FALSE;


    /**
     * Converte os valores de Varejo para Atacado
     */
    public void converterTotalAtacado() {
        // Folds each item's own discount or addition into its total and unit price, then zeroes
        // them, so the item ends up with plain prices. Dividing by quantity throws
        // ArithmeticException when an item's quantity is zero.
        vendaProdutoList.stream().forEach(produto -> {
            // An addition takes precedence. Its total and unit price are kept as they are, with no
            // wholesale cap, and any discount on the same item is then zeroed below.
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                // Pegando o total + o acrescimo
                BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
                // Pegando o preco da unidade
                BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else
            {
                if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                    // Pegando o total - o desconto
                    BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
                    // Pegando o preco da unidade
                    BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    // Caps the unit price at the product's wholesale price when that is lower.
                    // Example: total 100.00, discount 10.00, quantity 4 gives 22.50 per unit; with
                    // precoAtacado 20.00 the total becomes 80.00 and the unit price 20.00.
                    if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                        total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                        unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    }
                    produto.setValorTotal(total);
                    produto.setValorUnitarioFinal(unidade);
                    produto.setPrecoUnidade(unidade);

                } else {
                    // Pegando o total
                    BigDecimal total = produto.getValorTotal();
                    // Pegando o preco da unidade
                    BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                        total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                        unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    }
                    produto.setValorTotal(total);
                    produto.setValorUnitarioFinal(unidade);
                    produto.setPrecoUnidade(unidade);
                }
            }
            // Zeroed after being folded into the total, so the recalculations below do not apply
            // the same discount or addition a second time.
            produto.setValorDesconto(BigDecimal.ZERO);
            produto.setValorAcrescimos(BigDecimal.ZERO);
            produto.setInformadoDesconto(Boolean.FALSE);
            produto.calculaDesconto();
            produto.calculaAcrescimos();
            produto.processarDescontoAcrescimos();
        });
        // Sale-level discount and addition are dropped as well, leaving getTotalVendaGeral equal
        // to valorTotal.
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    /**
     * Add uma justificativa de cancelamento
     *
     * @param justificativa Texto da justificativa
     */
    public void adicionarJustificativa(String justificativa) {
        // The justification is linked back to this sale.
        VendaJustificativaCancelamento justificativaCancelamento = new VendaJustificativaCancelamento(this, justificativa);
        justificativasCancelamento.add(justificativaCancelamento);
    }

    @Transient
    public BigDecimal getQuantidadeItens() {
        // Recomputed from the items on every call; the field only holds the last result. Example:
        // quantities 2 and 1.5 give 3.5.
        quantidadeItens = vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeItens;
    }

    // Ignores the value so the count always comes from the items.
    public void setQuantidadeItens(BigDecimal quantidadeItens) {
        // Não faz nada, deixa em branco para não passa valor
    }

    @Transient
    public BigDecimal getQuantidadeVendida() {
        // Sums the quantity sold in units per item, not getQuantidade.
        quantidadeVendida = vendaProdutoList.stream().map(VendaProduto::getQuantidadeUnidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        // Deixa vazio
    }

    /**
     * Verifica se algum produto da venda esta marcado com emitirSaidaFiscal
     *
     * @return TRUE se houver ao menos um
     */
    public Boolean possuiItemNaoFiscal() {
        // Counts items whose product returns true from getEmitirSaidaFiscal; the result is true
        // when at least one does.
        Long total = vendaProdutoList.stream().filter(p -> p.getProduto().getEmitirSaidaFiscal()).count();
        return total > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public void processarPagamentosParciais() {
        // With no partial payments the existing payment list is left as it is. Otherwise it is
        // fully replaced by the converted partials.
        if (!pagamentoParciais.isEmpty()) {
            vendaPagamentoList.clear();
            pagamentoParciais.forEach(p -> vendaPagamentoList.add(p.toVendaPagamento()));
        }
    }

    /**
     * Separar Produtos e Servicos por lista
     */
    public void separarProdutosServicos() {
        // Cleared first so that repeated calls do not duplicate entries.
        produtos.clear();
        servicos.clear();
        vendaProdutoList.forEach((vp) -> {
            // Anything that is not PRODUTO goes into the service list.
            if (vp.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                produtos.add(vp);
            } else {
                servicos.add(vp);
            }
        });
    }

    public void totalizarPagamentosParciais() {
        totalPagamentosParciais = somaPagamentoParcial();
    }

    /**
     * Valor referente a porcentagem de venda dos itens do tipo produto
     */
    BigDecimal valorPorcentagemVendaSoProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaSoProduto() {
        if (fechada()) {
            vendaProdutoList.stream()
                    .filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                    .forEach(vp -> {
                        // Each item adds (total + additions - discount) * percentage / 100,
                        // rounded up to 3 decimals. Example: (10.00 + 0.01 - 0) * 3 / 100 =
                        // 0.3003, which becomes 0.301. This is added to the field only when
                        // fechada() is true; otherwise the field is returned as it stands.
                        valorPorcentagemVendaSoProduto = valorPorcentagemVendaSoProduto.add(vp.getValorTotal()
                                .add(vp.getValorAcrescimos())
                                .subtract(vp.getValorDesconto())
                                .multiply(vp.getValorPorcentagemVenda())
                                .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
                    });
        }
        return valorPorcentagemVendaSoProduto;
    }

    /**
     * Valor referente a porcentagem de venda dos itens do tipo servico
     */
    BigDecimal valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProdutoSoServico() {
        if (fechada()) {
            vendaProdutoList.stream()
                    .filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                    .forEach(vp -> {
                        valorPorcentagemVendaProdutoSoServico = valorPorcentagemVendaProdutoSoServico.add(vp.getValorTotal()
                                .add(vp.getValorAcrescimos())
                                .subtract(vp.getValorDesconto())
                                .multiply(vp.getValorPorcentagemVenda())
                                .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
                    });
        }
        return valorPorcentagemVendaProdutoSoServico;
    }

    /**
     * Valor referente a porcentagem de venda de todos os itens
     */
    BigDecimal valorPorcentagemVendaProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProduto() {
        if (fechada()) {
            vendaProdutoList.forEach(vp -> {
                valorPorcentagemVendaProduto = valorPorcentagemVendaProduto.add(vp.getValorTotal()
                        .add(vp.getValorAcrescimos())
                        .subtract(vp.getValorDesconto())
                        .multiply(vp.getValorPorcentagemVenda())
                        .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProduto;
    }

    /**
     * Valor referente a porcentagem de venda por forma de pagamento
     */
    BigDecimal valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaPorPagamento() {
        if (fechada()) {
            vendaPagamentoList.forEach(vp -> {
                valorPorcentagemVendaPorPagamento = valorPorcentagemVendaPorPagamento.add(vp.getValor()
                        .multiply(vp.getValorPorcentagemVenda())
                        .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaPorPagamento;
    }

    @Transient
    public BigDecimal getTotalVendaGeral() {
        // Example: 100.00 + 5.00 - 10.00 = 95.00.
        return valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    public void liberarOrcamentoEdicao() {
        editarOrcamento = true;
    }

    /**
     * Pega o Frete da Venda convertida para NFe
     * 
     * @return Primeiro caractere da descricao do frete
     */
    public String freteVendaNFe() {
        // Takes the first character of the description; an empty description throws
        // StringIndexOutOfBoundsException.
        return freteVenda.getDescricao().substring(0, 1);
    }
    
    /**
     * Calcular o peso da venda Usado Bruto (Embalagem) e o Liquido (Peso do
     * produto)
     */
    public void calcularPeso() {
        BigDecimal totalPesoLiquido = BigDecimal.ZERO;
        BigDecimal totalPesoBruto = BigDecimal.ZERO;
        // Rebuilt from zero on every call and multiplied by quantity. Example: 3 * 0.5 kg = 1.5
        // kg.
        for (VendaProduto vp : vendaProdutoList) {
            totalPesoBruto = totalPesoBruto.add(vp.getQuantidade().multiply(vp.getPesoBruto()));
            totalPesoLiquido = totalPesoLiquido.add(vp.getQuantidade().multiply(vp.getPesoLiquido()));
        }
        this.pesoBruto = totalPesoBruto;
        this.pesoLiquido = totalPesoLiquido;
    }

    /**
     * Soma o valor total processado dos itens com as taxas de couvert e entrega
     */
    public void calculoValorTotalProcessado() {
        // Each item must compute its own processed total before the sum below reads it.
        vendaProdutoList.forEach(item -> item.calculoValorTotalProcessado());
        valorTotalProcessado = vendaProdutoList.stream().map(VendaProduto::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The couvert and delivery fees are added once, at sale level.
        valorTotalProcessado = valorTotalProcessado.add(taxaCouvertValor).add(taxaEntregaValor);
    }

    /**
     * Propagar para todos os produtos a data da Venda
     */
    public void processarDataVenda() {
        vendaProdutoList.stream().forEach(item -> item.setDataVenda(dtVenda));
    }

    /**
     * Verifica se a venda nao tem cliente identificado
     *
     * @return true quando nao ha cliente da venda
     */
    public boolean naoIdentificadoCliente() {
        // Only clienteVenda is checked; a sale with cliente set but no clienteVenda still counts
        // as unidentified.
        return !Optional.ofNullable(clienteVenda).isPresent();
    }

    /**
     * Verifica se o valor pago em credito de loja e maior que o Limite de
     * credito do Cliente
     *
     * @return true quando o limite e ultrapassado
     */
    public boolean valorMaiorQueLimte() {
        // Sums only payments whose NFe form is CREDITO_LOJA. The limit is read from cliente, not
        // clienteVenda, so cliente must be set.
        BigDecimal valor = vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Strictly greater. Example: with a limit of 500.00, payments of 300.00 + 250.00 return
        // true, and exactly 500.00 returns false.
        return valor.compareTo(cliente.getValorLimiteCredito()) == 1;
    }

    /**
     * Cobranca da Taxa de Entrega da Venda
     */
    public void cobrarEntrega() {
        this.cobradoEntrega = Boolean.TRUE;
        this.taxaEntregaDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao();
        this.taxaEntregaValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor();
    }

    public void cobrarCouvert() {
        this.cobradoCouvert = Boolean.TRUE;
        this.taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        this.taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
    }

    public void cobrarCouvert(Integer quantidade) {
        this.cobradoCouvert = Boolean.TRUE;
        this.taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        this.taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
        // The configured fee is charged per unit of quantidade, which must not be null. Example:
        // 15.00 * 4 = 60.00.
        this.taxaCouvertValor = this.taxaCouvertValor.multiply(new BigDecimal(quantidade));
        this.vendaTaxaCouvertQuantidade = quantidade;
    }

    public void removerTaxaEntrega() {
        this.cobradoEntrega = Boolean.FALSE;
        this.taxaEntregaDescricao = "Não foi cobrado taxa de entrega na venda";
        this.taxaEntregaValor = BigDecimal.ZERO;
    }

    public void removerTaxaCouvert() {
        this.cobradoCouvert = Boolean.FALSE;
        this.taxaCouvertDescricao = "Não foi cobrado taxa de couvert artístico na venda";
        this.taxaCouvertValor = BigDecimal.ZERO;
        this.vendaTaxaCouvertQuantidade = 0;
    }

    /**
     * Verificar item da Venda no Delivery
     */
    public void verificarItensVendaTotal() {
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(true));
        this.verificadoItensEntrega = true;
        // Stores who checked the items and when.
        this.usuarioVerificadorItemEntrega = FormPrincipal.USUARIO_AUTENTICADO;
        this.dataHoraConferencia = LocalDateTime.now();
    }

    /**
     * Remover a verificacao dos itens da venda
     */
    public void removerVerificacaoItensVendaTotal() {
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(false));
        this.verificadoItensEntrega = false;
        // Cleared to null here, unlike the field's default of the current time.
        this.usuarioVerificadorItemEntrega = null;
        this.dataHoraConferencia = null;
    }

    /**
     * Verificar o item da Venda no Delivery
     *
     * @param codigo Codigo do Produto
     * @param quantidade Quantidade verificada na Venda
     */
    public void verificarItem(String codigo, BigDecimal quantidade) {
        // Only unverified items are searched, and the first one whose product code matches decides
        // the result.
        for (VendaProduto vp : vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList())) {
            if (vp.getProduto().getCodigo().equals(codigo)) {
                // compareTo ignores scale, so 2 and 2.00 match. On a mismatch the message is shown
                // and the item stays unverified.
                if (vp.getQuantidade().compareTo(quantidade) == 0) {
                    vp.setVerificadoItemEntrega(true);
                } else {
                    MensagemUtil.mensagemGrande("<html><h1>Quantidade informada diferente da quantidade comprada</h1></html>");
                }
                // Stops after the first matching code, whether or not the quantity matched, so any
                // further line with the same code is left for a later call.
                break;
            }
        }
    }

    /**
     * Quantidade de itens pendentes verificados
     *
     * @return Quantidada pendente
     */
    public long quantidadeItensPendenteVerificacao() {
        // Cancelled items count here, unlike in quantidadeItensVerificado and itensVerificados.
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).count();
    }

    /**
     * Quantidade de itens verificados
     *
     * @return Quantidada verificada
     */
    public long quantidadeItensVerificado() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).count();
    }

    /**
     * Retorna lista de itens verificados
     *
     * @return list de itens verificados
     */
    public List<VendaProduto> itensVerificados() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).collect(Collectors.toList());
    }

    /**
     * Retorna lista de itens pendentes de verificacao
     *
     * @return list de itens pendentes
     */
    public List<VendaProduto> itensPendenteVerificacao() {
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList());
    }

    /**
     * Setar o Vendedor Obrigatorio para Realizar a Venda
     *
     * @param usuario Usuario que Realizou a Venda
     */
    public void setarVendedorDaVenda(Usuario usuario) {
        this.usuario = usuario;
        vendaProdutoList.stream().forEach(item -> item.setOperador(usuario));
    }

    /**
     * Marca a Venda como Orcamento no PDV
     */
    public void fecharComoOrcamentoPDV() {

        // Both calls run before the type and state change below.
        criarClienteDaVenda();

        calculaCustoDaVenda();

        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        // Every payment is flagged as part of the quote.
        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.editarOrcamento = false;
        this.modoDeliver = true;
    }

    /**
     * Desfaz a marcacao da Venda como Orcamento no PDV
     */
    public void removerFecharComoOrcamentoPDV() {
        // Only the type and delivery mode are reverted. estadoVenda stays ANDAMENTO and the
        // payments keep their quote flag.
        this.tipoVenda = ETipoVenda.AVISTA;
        this.modoDeliver = false;
    }

    /**
     * Verifica o Tipo de Pagamento se cobra taxa para Guardar no Objeto Venda
     *
     * @param tipoPagamento Tipo de pagamento selecionado
     */
    public void verificarPagamentoSelecionado(TipoPagamento tipoPagamento) {
        this.valorTotalTaxaPagamento = BigDecimal.ZERO;
        // The total fee is reset first, so only the fee of the payment type passed in remains. The
        // branches are exclusive and the first flag that is set wins.
        if (tipoPagamento.getCobrarTaxaValor()) {
            BigDecimal valorValorTaxa = tipoPagamento.getValorTaxaCobrar();
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() >= 1) {
            BigDecimal valorValorTaxa = tipoPagamento.divisoes(this.valorTotal).stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            // getTaxa acts as a multiplier here. Example: 200.00 * 1.05 - 200.00 = 10.00.
            BigDecimal valorValorTaxa = this.valorTotal.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(this.valorTotal);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        }
    }

    public void verificarPagamentoSelecionadoComValor(TipoPagamento tipoPagamento, BigDecimal valor) {
        this.valorTotalTaxaPagamento = BigDecimal.ZERO;
        // Same rules as verificarPagamentoSelecionado, but applied to the given value instead of
        // valorTotal, and without the fixed-fee branch.
        if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() > 0) {
            BigDecimal valorValorTaxa = tipoPagamento.divisoes(valor).stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            BigDecimal valorValorTaxa = valor.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valor);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
        }
    }

    /**
     * Liberar Adicoes e Remocoes de Itens
     */
    public void liberarAdicionarRemoverItem() {
        // The three methods always set both flags; the two single-permission versions turn the
        // other flag off.
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = true;
    }

    public void liberarAdicionarItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = false;
    }

    public void liberarRemoverItem() {
        this.liberarRemoverItem = true;
        this.liberarAdicionarItem = false;
    }

    /**
     * Limpar campos do orcamento para reabrir Colocar os campos que se deve
     * limpar para nao ocorrer problema ao inserir os dados gerados na Venda
     */
    public void limparCamposVendaRestaurar() {
        // Assigns new lists instead of clearing them, so any list reference taken earlier keeps
        // its contents.
        this.contasReceber = new ArrayList<>();
        this.pagamentoParciais = new ArrayList<>();
        this.pagamentosProdutosMesa = new ArrayList<>();
        this.imprimirNoDeliveryNaCozinha = false;
        // Marked as already printed, unlike the field's default of false.
        this.deliveryImpresso = true;
        this.justificativasCancelamento = new ArrayList<>();
        this.modoDeliver = false;
    }

    public void restaurarOrcamento() {
        // Trocar da lista Orcamento para Abrir
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.pagamentoAntecipado = false;
    }
}
