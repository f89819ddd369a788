package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import com.galrinia.util.MensagemUtil;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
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
import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "venda")
@NamedQueries({@NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
        @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
        @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
        @NamedQuery(name = "Venda.findByValorDesconto",
                query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
        @NamedQuery(name = "Venda.findByValorAcrescimento",
                query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
        @NamedQuery(name = "Venda.findByValorTotal",
                query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
        @NamedQuery(name = "Venda.findByEstado",
                query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
        @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa",
        query = "SELECT SUM(v.valorTotal) FROM Venda v "
            + "WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {

    private OrdemServico ordemServico;
    private Date dtVenda = new Date();
    private String descricao;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private Usuario usuario;
    private Usuario usuarioVerificadorItemEntrega;
    private Boolean verificadoItensEntrega = Boolean.FALSE;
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
    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();
    private List<Cheque> cheques = new ArrayList<>();
    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();
    private List<CreditoCliente> creditoClientes = new ArrayList<>();
    private BigDecimal quantidadeItens = BigDecimal.ONE;
    private Boolean editarOrcamento = Boolean.FALSE;
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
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
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;
    private BigDecimal valorTotalFrete = BigDecimal.ZERO;
    private Boolean pagamentoAntecipado = Boolean.FALSE;
    private Boolean alteradoVendedor = Boolean.FALSE;
    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();
    private String nomeUsuarioAlteracaoVendedor;
    private String identificador;
    private List<VendaMaterialUsoConsumo> materiaisUsoConsumo = new ArrayList<>();
    private Boolean tefConfirmadoOperacao = Boolean.TRUE;

    // Calcula o valor total processado dos itens somando as taxas de couvert e entrega
    public void calculoValorTotalProcessado() {
        // Items recompute their own totals first so the sum uses current values. The couvert and
        // delivery fees are then added once at sale level, not per item.
        vendaProdutoList.forEach(item -> item.calculoValorTotalProcessado());
        valorTotalProcessado = vendaProdutoList.stream().map(VendaProduto::getValorTotalProcessado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        valorTotalProcessado = valorTotalProcessado.add(taxaCouvertValor).add(taxaEntregaValor);
    }

    // Replica a data da venda para os itens
    public void processarDataVenda() {
        vendaProdutoList.stream().forEach(item -> item.setDataVenda(dtVenda));
    }

    // Verifica se a venda está vinculada a uma ordem de serviço
    public boolean vinculadoOS() {
        // True whenever ordemServico is non-null.
        return Optional.ofNullable(ordemServico).isPresent();
    }

    // Verifica se a venda não foi identificada com um cliente
    public boolean naoIdentificadoCliente() {
        // Looks at clienteVenda, not cliente.
        return !Optional.ofNullable(clienteVenda).isPresent();
    }

    // Verifica se um cheque com o valor informado já foi registrado
    public boolean verificaChequeRegistrado(BigDecimal valor) {
        boolean retorno = true;
        for (Cheque cheque : cheques) {
            // Returns false as soon as a cheque with an equal value exists (scale ignored), and
            // true when none matches or there are no cheques.
            if (cheque.getValor().compareTo(valor) == 0) {
                retorno = false;
                break;
            }
        }
        return retorno;
    }

    // Verifica se o total pago em crédito loja é maior que o limite de crédito do cliente
    public boolean valorMaiorQueLimte() {
        // Only CREDITO_LOJA payments count. cliente must be set, and the result is true only when
        // the sum is strictly above the limit.
        BigDecimal valor = vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return valor.compareTo(cliente.getValorLimiteCredito()) == 1;
    }

    // Registra cobrança de taxa de entrega
    public void cobrarEntrega() {
        cobradoEntrega = Boolean.TRUE;
        taxaEntregaDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao();
        taxaEntregaValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor();
    }

    // Registra cobrança de taxa couvert
    public void cobrarCouvert() {
        cobradoCouvert = Boolean.TRUE;
        taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
    }

    // Registra cobrança de taxa couvert multiplicada pela quantidade informada
    public void cobrarCouvert(Integer quantidade) {
        cobradoCouvert = Boolean.TRUE;
        taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
        taxaCouvertValor = taxaCouvertValor.multiply(new BigDecimal(quantidade));
        vendaTaxaCouvertQuantidade = quantidade;
    }

    // Remove a taxa de entrega da venda
    public void removerTaxaEntrega() {
        // The description is replaced with a fixed text rather than cleared, so the sale still
        // shows why no fee was charged.
        cobradoEntrega = Boolean.FALSE;
        taxaEntregaDescricao = "Não foi cobrado taxa de entrega na venda";
        taxaEntregaValor = BigDecimal.ZERO;
    }

    // Remove a taxa couvert da venda
    public void removerTaxaCouvert() {
        cobradoCouvert = Boolean.FALSE;
        taxaCouvertDescricao = "Não foi cobrado taxa de couvert artístico na venda";
        taxaCouvertValor = BigDecimal.ZERO;
        vendaTaxaCouvertQuantidade = 0;
    }

    // Marca todos os itens da venda como verificados para entrega
    public void verificarItensVendaTotal() {
        // Records the authenticated user and the current time as the verifier.
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(true));
        this.verificadoItensEntrega = true;
        this.usuarioVerificadorItemEntrega = FormPrincipal.USUARIO_AUTENTICADO;
        this.dataHoraConferencia = LocalDateTime.now();
    }

    // Remove a marcação de verificação de todos os itens da venda
    public void removerVerificacaoItensVendaTotal() {
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(false));
        this.verificadoItensEntrega = false;
        this.usuarioVerificadorItemEntrega = null;
        // The check time is set to null, although the field starts as now() on a new sale.
        this.dataHoraConferencia = null;
    }

    // Verifica um item específico da venda no processo de entrega
    public void verificarItem(String codigo, BigDecimal quantidade) {
        for (VendaProduto vp : this.vendaProdutoList
                .stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList())) {
            if (vp.getProduto().getCodigo().equals(codigo)) {
                if (vp.getQuantidade().compareTo(quantidade) == 0) {
                    vp.setVerificadoItemEntrega(true);
                } else {
                    MensagemUtil.mensagemGrande("<html><h1>Quantidade informada diferente da quantidade comprada</h1></html>");
                }
                break;
            }
        }
    }

    // Retorna a quantidade de itens pendentes de verificação
    public long quantidadeItensPendenteVerificacao() {
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).count();
    }

    // Retorna a quantidade de itens verificados
    public long quantidadeItensVerificado() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).count();
    }

    // Retorna lista de itens verificados
    public List<VendaProduto> itensVerificados() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado())
                .collect(Collectors.toList());
    }

    // Retorna lista de itens pendentes de verificação
    public List<VendaProduto> itensPendenteVerificacao() {
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList());
    }

    // Define o vendedor responsável pela venda e sincroniza com os itens
    public void setarVendedorDaVenda(Usuario usuario) {
        this.usuario = usuario;
        vendaProdutoList.stream().forEach(item -> item.setOperador(usuario));
    }

    // Finaliza a venda no PDV como orçamento em modo delivery
    public void fecharComoOrcamentoPDV() {
        this.criarClienteDaVenda();
        this.calculaCustoDaVenda();
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.editarOrcamento = false;
        this.modoDeliver = true;
    }

    // Remove o estado de orçamento PDV da venda
    public void removerFecharComoOrcamentoPDV() {
        this.tipoVenda = ETipoVenda.AVISTA;
        this.modoDeliver = false;
    }

    // Verifica e aplica taxa de pagamento conforme o tipo de pagamento
    public void verificarPagamentoSelecionado(TipoPagamento tipoPagamento) {
        valorTotalTaxaPagamento = BigDecimal.ZERO;
        // verifica se deve cobrar o valor de taxa
        if (tipoPagamento.getCobrarTaxaValor()) {
            BigDecimal valorValorTaxa = tipoPagamento.getValorTaxaCobrar();
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() >= 1) {
            //impacta o total da somo a taxa e distribui entre as parcelas
            BigDecimal valorValorTaxa = tipoPagamento.
                    divisoes(valorTotal)
                    .stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            // cobár a taxa sobre o valor total da venda e soma direto no total da venda sem distribuir entre as parcelas
            BigDecimal valorValorTaxa = valorTotal.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valorTotal);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        }
    }

    // Verifica e aplica taxa de pagamento sobre um valor específico
    public void verificarPagamentoSelecionadoComValor(TipoPagamento tipoPagamento, BigDecimal valor) {
        // The fee is the sum of the interest of every installment that divisoes produces for
        // valorTotal.
        valorTotalTaxaPagamento = BigDecimal.ZERO;
        // verifica se deve cobrar o valor de taxa
        if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() > 0) {
            //impacta o total da somo a taxa e distribui entre as parcelas
            BigDecimal valorValorTaxa = tipoPagamento.
                    divisoes(valor)
                    .stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            // cobár a taxa sobre o valor total da venda e soma direto no total da venda sem distribuir entre as parcelas
            BigDecimal valorValorTaxa = valor.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valor);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
        }
    }

    // Libera adicionar e remover itens do pedido
    public void liberarAdicionarRemoverItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = true;
    }

    // Libera apenas adicionar itens
    public void liberarAdicionarItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = false;
    }

    // Libera apenas remover itens
    public void liberarRemoverItem() {
        this.liberarRemoverItem = true;
        this.liberarAdicionarItem = false;
    }

    // Limpa campos específicos para restaurar a venda
    public void limparCamposVendaRestaurar() {
        // The lists are replaced with new instances instead of cleared, so anyone still holding
        // the old lists keeps their contents. deliveryImpresso is set to true, not reset.
        contasReceber = new ArrayList<>();
        pagamentoParciais = new ArrayList<>();
        pagamentosProdutosMesa = new ArrayList<>();
        imprimirNoDeliveryNaCozinha = false;
        deliveryImpresso = true;
        justificativasCancelamento = new ArrayList<>();
        creditoClientes = new ArrayList<>();
        modoDeliver = false;
    }

    // Restaura uma venda como orçamento
    public void restaurarOrcamento() {
        // pagamentoAntecipado is cleared for quotes. restaurarProposta leaves it as it is.
        tipoVenda = ETipoVenda.ORCAMENTO;
        estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        pagamentoAntecipado = false;
    }

    // Restaura uma venda como proposta comercial
    public void restaurarProposta() {
        tipoVenda = ETipoVenda.PROPOSTA;
        estadoVenda = EEstadoVendaEnun.PROPOSTA;
    }

    // Verifica se a venda possui pagamento via boleto
    public boolean vendaComPagamentoBoleto() {
        return vendaPagamentoList.stream().filter(vp -> vp.getTipoPagamento().getGerarBoleto()).count() > 0;
    }

    // Soma a quantidade de moedas da venda e distribui entre as contas a receber
    private void processarQuantidadeMoedas() {
        quantidadeMoedas = vendaProdutoList.stream().map(VendaProduto::getQuantidadeMoedas).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (!contasReceber.isEmpty()) {
            // Dividir o total de moeda pela quantidade de contas a receber
            BigDecimal totalMoedaPorConta = quantidadeMoedas.divide(
                    new BigDecimal(contasReceber.size()), 2, RoundingMode.HALF_DOWN);
            contasReceber.stream().
                    filter(c -> c.getTipoPagamento().getMoeda() != null)
                    .forEach(c -> {
                        c.setQuantidadeMoedas(totalMoedaPorConta);
                        c.setTotalizarPorMoeda(true);
                        c.setValorRecebidoMoeda(totalMoedaPorConta.multiply(c.getTipoPagamento().getMoeda().getValorReal(), MathContext.UNLIMITED));
                    });
        }
    }

    // Soma o valor total de frete da venda
    public void totalizaValorFrete() {
        // The share times the rate is computed with MathContext.UNLIMITED, so the product is exact
        // and not rounded.
        this.valorTotalFrete = vendaProdutoList.stream().map(VendaProduto::getValorFrete).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // Verifica se a venda possui produtos com comodato
    public boolean verificaComodato() {
        return vendaProdutoList.stream().filter(v -> v.getGerarComodato()).count() > 0;
    }

    // Cria o registro de comodato para a venda atual
    public VendaProdutoComodato criarComodato() {
        VendaProdutoComodato comodato = new VendaProdutoComodato();
        comodato.setEstado(false);
        comodato.setVenda(this);
        return comodato;
    }

    // Salva a venda como comanda mobile
    public void salvarComoComandaMobile() {
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.localVenda = ELocalVenda.MOBILE;
        this.tipoVenda = ETipoVenda.COMANDA;
    }

    // Verifica se existe produto que solicita seleção do local de impressão no PDV/Cozinha
    public boolean selecionarLocalImpressao() {
        return vendaProdutoList.stream().filter(vp -> vp.getProduto().getPerguntarOndeImprimirPdvCozinha()).count() > 0;
    }

    // Retorna a tela de pagamento adequada conforme o local da venda
    public Pagamento pagamentoPix() {
        // Any local other than PDV gets the pre-sale payment form.
        return this.localVenda.equals(ELocalVenda.PDV) ? FormFormaPagamentoPDV.getInstancia()
                : FormPagamentoPreVenda.getInstancia();
    }

    // Altera o vendedor responsável e registra as informações de alteração
    public void alterarVendedorDaVenda(Usuario usuario) {
        // Records the change and the authenticated user before delegating, so
        // FormPrincipal.USUARIO_AUTENTICADO must be set.
        this.alteradoVendedor = true;
        this.dataAlteracaoVendedor = LocalDateTime.now();
        this.nomeUsuarioAlteracaoVendedor = FormPrincipal.USUARIO_AUTENTICADO.getUsername();
        this.setarVendedorDaVenda(usuario);
    }

    // Verifica se a venda possui alguma forma de pagamento integrada para cobrança
    public boolean possuiCobranca() {
        // Payments are checked only while at least one billing integration is enabled. Otherwise
        // the result is always false.
        if(FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().isAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getJunoAtivarCobranca()){
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().cobrancaIntegraca()).count() > 0;
        }
        return false;
    }

    // Gera o identificador único da venda
    public void criarIdentificador(){
        this.identificador = GeradorDeIdentificadorUnico.gerar();
    }

    // Adiciona material de uso consumo associado à venda
    public void adicionarMaterialUsoConsumo(VendaMaterialUsoConsumo material) {
        // Recreates the list if it was set to null, so adding never fails on a null list.
        if(this.materiaisUsoConsumo == null){
            this.materiaisUsoConsumo = new ArrayList<>();
        }
        this.materiaisUsoConsumo.add(material);
    }

    // Verifica se existe pagamento com TEF vinculado a venda
    public boolean comPagamentoTef(){
        // A TEF payment counts only when it also has a non-blank card authorization code.
        return vendaPagamentoList.stream()
                .filter(v -> v.getTipoPagamento().getVendaAtivarTef()
                        && StringUtils.isNotBlank(v.getCodigoAutorizacaoCartao())).count() > 0;
    }

    // Verifica se possui pagamento via TEF se a integração estiver habilitada
    public boolean possuiPagamentoTef(){
        // Returns false whenever TEF is disabled in the company configuration, whatever the
        // payments are.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()){
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().getTipoTef()).count() > 0L;
        }
        return false;
    }

    // Marca a operação de TEF como finalizada na venda
    public void marcarComoFinalizadoTef(){
        this.tefConfirmadoOperacao = true;
        this.vendaPagamentoList.forEach(pag -> pag.setTefConfirmadoOperacao(true));
    }

    // Marca a operação de TEF como não finalizada e ajusta o estado da venda
    public void marcarComoNaoFinalizadoTef(){
        // A blank descricao is filled with a default name before the state changes.
        if(StringUtils.isBlank(descricao)){
            this.descricao = "CONSUMIDOR FINAL";
        }
        // mesa defaults to "0". That value sends the sale to EM_PAGAMENTO, and any other table
        // sends it back to ANDAMENTO.
        if ("0".equalsIgnoreCase(mesa)) {
            this.estadoVenda = EEstadoVendaEnun.EM_PAGAMENTO;
        } else {
            this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        }
        this.tefConfirmadoOperacao = false;
    }

    // Retorna a quantidade total de itens da venda
    public BigDecimal quantidadeItens(){
        // Returns zero when the list is null. This is the summed quantity, separate from the
        // quantidadeItens field.
        return vendaProdutoList != null ? this.vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
    }

    // Calcula o total da venda removendo acréscimos
    public BigDecimal totalSemAcrescimos(){
        return totalVendaTotalizada().subtract(this.valorAcrescimento);
    }

    // Marca os produtos da venda como não baixados no estoque
    public void marcarEstoqueComoNaoBaixado() {
        this.vendaProdutoList.forEach(vp -> {
            vp.setBaixadoEstoque(false);
        });
    }

}
