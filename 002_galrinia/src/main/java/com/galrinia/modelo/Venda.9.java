package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.util.DataUtil;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The last named query returns the sum of valorTotal for one caixa, not Venda rows.
 */
@Entity
@Table(name = "venda")
@NamedQueries({@NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
        @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
        @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
        @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
        @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
        @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
        @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
        @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento {
    private static final Logger log = LoggerFactory.getLogger(Venda.class);
    @Resolvable(formatter = DataFormatter.class)
    private Date dtVenda = new Date();
    private Date dataFechamento;
    private String descricao;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal trocoVenda = BigDecimal.ZERO; //totaliza todos os trocos
    private BigDecimal valorDinheiroRecebido = BigDecimal.ZERO; // total recebido
    private Cliente cliente;
    private ClienteVenda clienteVenda;
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;
    private ELocalVenda localVenda = ELocalVenda.PDV;
    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;
    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();
    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    private BigDecimal quantidadeItens = BigDecimal.ONE;
    // FRETE
    private BigDecimal valorTotalFrete = BigDecimal.ZERO;
    // ALTERAÇÃO DE VENDEDOR
    private Boolean alteradoVendedor = Boolean.FALSE;
    // Set at construction time, even for sales whose seller is never changed. alteradoVendedor
    // tells whether it holds a real change.
    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();
    private String nomeUsuarioAlteracaoVendedor;
    private String identificador;
    // Starts as confirmed. Only marcarComoNaoFinalizadoTef sets it to false.
    private Boolean tefConfirmadoOperacao = Boolean.TRUE;
    // SCANNTECH PROMOCAO
    private Boolean scanntech_promocao = Boolean.FALSE;
    private BigDecimal scanntech_promocao_desconto = BigDecimal.ZERO;
    private VendaFechamento vendaFechamento;
    // VENDEDOR
    private Long idvendedor;
    private String nomeVendedor;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal comissaoVendedor = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoVendedor = BigDecimal.ZERO;
    // ORDEM DE SERVIÇO
    private String osNomeTecnico = "";
    private String osObservacao = "";
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate osDataAprovado;
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate osDataFinalizado;


    public void restaurarProposta() {
        this.tipoVenda = ETipoVenda.PROPOSTA;
        this.estadoVenda = EEstadoVendaEnun.PROPOSTA;
    }


    public boolean vendaComPagamentoBoleto() {
        return vendaPagamentoList.stream().filter(vp -> vp.getTipoPagamento().getGerarBoleto()).count() > 0;
    }

    public void totalizaValorFrete() {
        this.valorTotalFrete = vendaProdutoList.stream()
                .map(VendaProduto::getValorFrete)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public boolean verificaComodato() {
        return vendaProdutoList.stream().filter(v -> v.getGerarComodato()).count() > 0;
    }

    public VendaProdutoComodato criarComodato() {
        VendaProdutoComodato comodato = new VendaProdutoComodato();
        comodato.setEstado(false);
        comodato.setVenda(this);
        return comodato;
    }

    public void salvarComoComandaMobile() {
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.localVenda = ELocalVenda.MOBILE;
        this.tipoVenda = ETipoVenda.COMANDA;
    }

    public boolean selecionarLocalImpressao() {
        return vendaProdutoList.stream().filter(vp -> vp.getProduto().getPerguntarOndeImprimirPdvCozinha()).count() > 0;
    }

    public Pagamento pagamentoPix() {
        // Only a PDV sale uses the PDV payment form. Every other location uses the pre-sale form.
        return localVenda.equals(ELocalVenda.PDV) ?
                FormFormaPagamentoPDV.getInstancia() :
                FormPagamentoPreVenda.getInstancia();
    }


    public void alterarVendedorDaVenda(Usuario usuario) {
        this.alteradoVendedor = true;
        this.dataAlteracaoVendedor = LocalDateTime.now();
        // Needs an authenticated user in FormPrincipal, or getUsername is called on nothing.
        this.nomeUsuarioAlteracaoVendedor = FormPrincipal.USUARIO_AUTENTICADO.getUsername();
        this.setarVendedorDaVenda(usuario);
    }

    public void criarIdentificador() {
        this.identificador = GeradorDeIdentificadorUnico.gerar();
    }

    // Counts a payment only if its type enables TEF and a card authorization code was recorded.
    public boolean comPagamentoTef() {
        return this.vendaPagamentoList.stream().filter(v -> v.getTipoPagamento().getVendaAtivarTef() && StringUtils.isNotBlank(v.getCodigoAutorizacaoCartao())).count() > 0;
    }

    // Returns false whenever the company configuration has TEF switched off, whatever the payments
    // are.
    public boolean possuiPagamentoTef() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().getTipoTef()).count() > 0;
        } else {
            return false;
        }
    }

    public void marcarComoFinalizadoTef() {
        this.tefConfirmadoOperacao = true;
    }

    public void marcarComoNaoFinalizadoTef() {
        // A blank description becomes "CONSUMIDOR FINAL" before the TEF operation is flagged as
        // unconfirmed.
        if (StringUtils.isBlank(this.descricao)) {
            this.descricao = "CONSUMIDOR FINAL";
        }
        this.tefConfirmadoOperacao = false;
    }

    public BigDecimal quantidadeItens() {
        // Sums item quantities, so 2 units of one product and 3 of another give 5. This is
        // separate from the quantidadeItens field.
        return vendaProdutoList != null ?
                vendaProdutoList.stream().map(VendaProduto::getQuantidade)
                        .reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
    }

    // Removes only the surcharge from the totalized value. Discount and freight stay as
    // totalVendaTotalizada applied them.
    public BigDecimal totalSemAcrescimos() {
        return this.totalVendaTotalizada().subtract(valorAcrescimento);
    }


    public boolean identificadoNFCe() {
        // Identification needs both a name and a CPF/CNPJ. Either one blank gives false.
        if (this.clienteVenda == null) {
            return false;
        }
        return !StringUtils.isBlank(this.clienteVenda.getNome()) &&
                !StringUtils.isBlank(this.clienteVenda.getCpfCnpj());
    }


    // Both totals are rebuilt from the whole payment list on each call, replacing earlier values
    // rather than adding to them.
    private void processarPagamentosInformados() {
        valorDinheiroRecebido = vendaPagamentoList
                .stream()
                .map(VendaPagamento::getValorPagoIntegral)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        trocoVenda = vendaPagamentoList
                .stream()
                .map(VendaPagamento::getTroco)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    public void marcarEstoqueComoNaoBaixado() {
        vendaProdutoList.forEach(vp -> vp.setBaixadoEstoque(false));
    }


    public void limpaCliente() {
        // Both client references are cleared before a fresh sale client is created, so the old one
        // is never reused.
        cliente = null;
        clienteVenda = null;
        criarClienteDaVenda();
    }


    // A new list replaces the old one instead of clearing it. Anyone still holding the old list
    // keeps its entries. A null list stays null.
    public void limparPagamentos() {
        if (vendaPagamentoList != null &&
                !vendaPagamentoList.isEmpty()) {
            // An empty list is left in place rather than replaced.
            vendaPagamentoList = new ArrayList<>();
        }
    }

    // Needs at least one POS-price item and exactly one payment. Two or more payments give false.
    public boolean comItemDePrecoPos() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(p -> p.getProduto().usarPrecoPos()).count() > 0 &&
                Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() == 1;
    }


    public boolean comCliente() {
        return this.cliente != null;
    }


    // Método para agrupar e somar itens repetidos
    public void agruparItens() {
        // Merges items by product id, keeping the first item of each id. Later duplicates add
        // their quantity and total into it and are then dropped, so their other fields are lost.
        // The unit price is not recomputed. Sequence numbers are reassigned from 1. A, B, A
        // becomes A (seq 1, both quantities summed) and B (seq 2). HashMap accepts a null id, so
        // all items without an id merge into one.
        List<VendaProduto> listaUnificada = new ArrayList<>();
        Map<Long, VendaProduto> produtoMap = new HashMap<>();

        // Iterar sobre os itens adicionados em ordem
        for (VendaProduto itemAdd : vendaProdutoList) {
            Long produtoId = itemAdd.getProduto().getId();

            if (produtoMap.containsKey(produtoId)) {
                // Se o produto já existe no mapa, faça a atualização
                VendaProduto existingItem = produtoMap.get(produtoId);
                existingItem.setQuantidade(existingItem.getQuantidade().add(itemAdd.getQuantidade()));
                existingItem.setValorTotal(existingItem.getValorTotal().add(itemAdd.getValorTotal()));
            } else {
                // Adicionar ao mapa
                produtoMap.put(produtoId, itemAdd);
                itemAdd.setSequenciaCupom(listaUnificada.size() + 1); // Sequência baseada em ordem de adição
                listaUnificada.add(itemAdd); // Adicionar à lista na ordem de adição
            }
        }

        // Atualizar a lista de produtos da venda com os itens unificados
        this.vendaProdutoList = listaUnificada;
    }


    // The end point is dataFechamento for a closed sale, so a closed sale must have that date set.
    // Otherwise the end point is the current time. For 90 minutes, hours is 1 and minutes is 30,
    // giving "1 hora(s) e 30 minuto(s).".
    public String tempoMesaComanda() {
        // Data final: fechamento da venda ou data atual
        LocalDateTime dataAtual = fechada() ? DataUtil.asLocalDateTime(dataFechamento) : LocalDateTime.now();

        // Data de venda fornecida
        LocalDateTime dataFornecida = DataUtil.asLocalDateTime(dtVenda);

        // Cálculo da diferença entre as datas em horas e minutos
        long diferencaEmHoras = ChronoUnit.HOURS.between(dataFornecida, dataAtual);
        long diferencaEmMinutos = ChronoUnit.MINUTES.between(dataFornecida, dataAtual);

        // Converter as horas para dias e horas restantes
        long dias = diferencaEmHoras / 24;  // Total de dias
        long horasRestantes = diferencaEmHoras % 24;  // Horas restantes após dias completos

        // Convertendo minutos em horas e minutos restantes
        long minutosRestantes = diferencaEmMinutos % 60;  // Minutos restantes após horas completas

        // Construindo a resposta
        StringBuilder resultado = new StringBuilder();

        if (dias > 0) {
            resultado.append(dias).append(" dia(s) ");
        }
        if (horasRestantes > 0) {
            resultado.append(horasRestantes).append(" hora(s) e ");
        }
        if (minutosRestantes > 0) {
            resultado.append(minutosRestantes).append(" minuto(s).");
        } else {
            resultado.append(" menos de 1 minuto.");
        }

        // Retornar a string formatada
        return resultado.toString();
    }


    // What is still owed is the total minus full payments minus partial payments.
    // totalFinalSoParcial subtracts only the partial ones.
    public BigDecimal totalFinal() {
        return totalVendaTotalizada().subtract(somaPagamento()).subtract(somaPagamentoParcial());
    }

    public BigDecimal totalFinalSoParcial() {
        return totalVendaTotalizada().subtract(somaPagamentoParcial());
    }


    public boolean semServico() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream().filter(r -> ETipoItem.SERVICO.equals(r.getProduto().getTipoItem())).count() == 0;
    }


    public boolean semItemNaoFiscal() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream().filter(r -> !r.getProduto().getEmitirSaidaFiscal()).count() == 0;

    }


    public boolean comMaisDeUmPag() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() > 1;
    }


    // Picks a payment by priority: credit card first, then debit, then PIX, otherwise the first
    // payment. With no payments at all, get(0) throws IndexOutOfBoundsException.
    public VendaPagamento retornaPagamentoNFe() {

        VendaPagamento vp = null;
        if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.CARTAO_DE_CREDITO))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.CARTAO_DE_CREDITO)).collect(Collectors.toList()).get(0);
        } else if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.CARTAO_DE_DEBITO))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.CARTAO_DE_DEBITO)).collect(Collectors.toList()).get(0);
        } else if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.PIX))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.PIX)).collect(Collectors.toList()).get(0);
        } else {
            vp = vendaPagamentoList.get(0);
        }
        return vp;
    }

    public boolean soServicos() {
        // An empty item list gives false here, while semServico gives true for it. Both checks
        // need at least one item for this to be true.
        return vendaProdutoList.stream().filter(r -> !r.eProduto()).count() > 0 &&
                vendaProdutoList.stream().filter(r -> r.eProduto()).count() == 0;
    }

    public boolean soItemNaoFiscal() {
        return vendaProdutoList.stream().filter(r -> !r.emiteNota()).count() > 0 &&
                vendaProdutoList.stream().filter(r -> r.emiteNota()).count() == 0;
    }

    public boolean emiteNotaFiscalSemServicoSemItemNaoFiscal() {
        long itemProduto = vendaProdutoList.stream().filter(r -> r.eProduto()).count();
        long itemFiscal = vendaProdutoList.stream().filter(r -> r.emiteNota()).count();
        MensagemUtil.mensagemGrande("item " + itemProduto + " fiscal " + itemFiscal);
        return itemProduto > 0 && itemFiscal > 0;
    }

    public boolean existeTransacaoTEF() {
        // Uses isTefCancelado, while pagamentosTef uses isCanceladaTef. The two checks are
        // separate calls.
        return vendaPagamentoList.stream().filter(r -> r.isPagamentoTef() && !r.isTefCancelado()).count() > 0;
    }


    public List<VendaPagamento> pagamentosTef() {
        return Optional.ofNullable(vendaPagamentoList)
                .orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.isPagamentoTef() && !r.isCanceladaTef())
                .collect(Collectors.toList());
    }

    public boolean fechada() {
        return EEstadoVendaEnun.FECHADA.equals(this.estadoVenda);
    }


    public boolean emitirDFePreVenda() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento()
                        .getGerarNFCeNaPreVenda());
    }

    public boolean emitirDFePDV() {
        return vendaPagamentoList.stream()
                .anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento()
                        .getGerarNFCeNoPDV());
    }


    public boolean pagamentoSmart() {
        return vendaPagamentoList.stream().anyMatch(vendaPagamento -> vendaPagamento.isSmartTef());
    }

    public boolean pagamentoEnviaOrcamentoSmart() {
        return vendaPagamentoList.stream().anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento().isSmart_tef_enviar_orcamento());
    }


    public boolean pagamentosRealizados() {
        log.info("somaPagamento " + somaPagamento());
        log.info("totalVendaTotalizada " + totalVendaTotalizada());
        // Payments round HALF_DOWN and the total rounds DOWN, so leftover fractions never block
        // closing. A total of 10.005 becomes 10.00, and a payment of 10.00 counts as enough. A
        // payment of 9.995 becomes 9.99 and does not.
        return somaPagamento()
                .setScale(2, RoundingMode.HALF_DOWN)
                .compareTo(
                        totalVendaTotalizada()
                                .setScale(2, RoundingMode.DOWN)) >= 0;
    }


    public boolean pagamentoTefImpressao() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p -> StringUtils.isNotBlank(p.getCodigoAutorizacaoCartao()) &&
                        p.getTipoPagamento().isTef_imprimir_comprovante());
    }


    public boolean pagamentoTef() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p -> StringUtils.isNotBlank(p.getCodigoAutorizacaoCartao()));
    }


    public boolean pagamentoComValeTroca() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p ->
                        p.getTipoPagamento().isImprimir_ticket_vale_troca());
    }


    // SCANNTECH

    public List<VendaProduto> itensScanntech() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa())
                .collect(Collectors.toList());
    }


    public List<VendaProduto> itensScanntechPendentes() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa())
                .collect(Collectors.toList());
    }


    public List<VendaProduto> itensScanntechPendentesByPromocao(long promocao) {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa() &&
                        r.getProduto().getScanntech_idpromocao().longValue() == promocao).collect(Collectors.toList());
    }


    public void processarScanntech() {
        this.scanntech_promocao = true;
        // The discount is the sum over items whose product has an active promotion. Each payment
        // is updated only after that sum is stored.
        this.scanntech_promocao_desconto = itensScanntech()
                .stream()
                .map(VendaProduto::getScanntechPromocaoDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        vendaPagamentoList.forEach(vp -> vp.popularScanntech());
    }
    // FIM DA SCANNTECH


    public boolean pagamentosLancados() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() > 0;
    }

    public BigDecimal totalComissionado() {
        // Without a closing record, the value comes from a freshly created VendaFechamento.
        return Optional.ofNullable(vendaFechamento).orElse(new VendaFechamento()).getValorTotalComissao();
    }


    // True when any payment is credit, debit or PIX and any payment in the list, not only that
    // one, has a blank authorization code.
    public boolean nfceModoDelivery() {
        return vendaPagamentoList.stream().map(p -> p.getTipoPagamento().getFormaPagamento().getFormaNFe())
                .filter(formaPagamento ->
                        EFormaPagamento.CARTAO_DE_CREDITO.equals(formaPagamento) ||
                                EFormaPagamento.CARTAO_DE_DEBITO.equals(formaPagamento) ||
                                EFormaPagamento.PIX.equals(formaPagamento))
                .anyMatch(formaPagamento -> vendaPagamentoList.stream().anyMatch(p -> StringUtils.isBlank(p.getCodigoAutorizacao())));
    }


    public void informarVendedor(Vendedor vendedor) {
        // A null seller leaves the name, id and commission values unchanged.
        if (vendedor == null) {
            return;
        }
        vendaProdutoList.stream()
                .filter(r -> !r.isComissionado())
                .forEach(r -> r.processarLancamentoDoVendedor(vendedor));
        nomeVendedor = vendedor.getNome();
        comissaoVendedor = CalculosUtils.isPositivo(vendedor.getComissao()) ?
                vendedor.getComissao() : BigDecimal.ONE;
        // The commission is a percentage of valorLiquido, rounded to 2 places HALF_UP. For
        // example, 250.00 at 3 gives 7.50. A seller with no positive commission is charged at 1.
        // Items already commissioned keep their previous seller.
        this.valorComissaoVendedor = valorLiquido.multiply(comissaoVendedor).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        idvendedor = vendedor.getId();
    }

    public void calculaComissaoOS() {
        if (StringUtils.isBlank(osNomeTecnico)) {
            return;
        }
        // Reuses the rate set by informarVendedor, applied to the service-order total. Nothing is
        // recalculated until a technician name is filled in.
        this.valorComissaoVendedor = retornaTotalOS().multiply(comissaoVendedor).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }


    public String tempo() {
        // Counting starts at approval when present, otherwise at the sale date. It ends at
        // finalization, or now if the order is not finalized.
        LocalDateTime dataVenda = osDataAprovado != null ?
                DataUtil.asLocalDateTime(osDataAprovado) :
                DataUtil.asLocalDateTime(dtVenda);
        LocalDateTime dataFinal = osDataFinalizado == null ?
                LocalDateTime.now() :
                DataUtil.asLocalDateTime(osDataFinalizado);
        // Both ends are placed in the zone configured for NF-e, so daylight-saving shifts in that
        // zone change the second count.
        Instant iInicial = dataVenda.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        Instant iFinal = dataFinal.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        long segundos = Duration.between(iInicial, iFinal).getSeconds();

        // Calculando o número de dias (1 dia = 86400 segundos), arredondando para cima
        long dias = (long) Math.ceil(segundos / (double) 86400);
        // Nenhum dia iniciado
        if (dias == 0) {
            return "Menos de 1 Dia";
        }

        // Retornando o número de dias formatado
        return dias + (dias == 1 ? " Dia" : " Dias");
    }


    public BigDecimal retornaTotalOS() {
        // Discount is subtracted and surcharge added on top of calculaTotal.
        return this.calculaTotal().subtract(valorDesconto).add(valorAcrescimento);
    }

    public String retornaObsOS() {
        return StringUtils.isBlank(this.osObservacao) ? "Nenhuma observação informada" : osObservacao;
    }
}
