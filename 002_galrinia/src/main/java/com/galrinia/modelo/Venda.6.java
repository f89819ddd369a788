package com.galrinia.modelo;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.FormTelaConfirmacao;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.helpers.venda.VendaImprimirPagamentoParcial;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.VendaRemoverItem;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.integracao.tef.sitef.operacao.TefServiceParcial;
import com.galrinia.interfaces.Command;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.awt.Window;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.swing.JDialog;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "venda")
@NamedQueries({@NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"), @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"), @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"), @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"), @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"), @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"), @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"), @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento {

    private static final Logger log = LoggerFactory.getLogger(Venda.class);

    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private Caixa caixa;
    private Cliente cliente;
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;
    private ELocalVenda localVenda = ELocalVenda.PDV;
    private String mesa = "0";
    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();
    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();
    private Boolean vendaExterna = Boolean.FALSE;
    private Boolean vendaExternaConfirmada = Boolean.FALSE;
    private Boolean fechadaVendaComanda = Boolean.FALSE;
    private Boolean geradoBoleto = Boolean.FALSE;
    private Long idEstacaoTef = 0L;

    private String scanntech_promocao_bin_cartao_promocao;
    private boolean scanntech_promocao_tipo_pag_credito;

        public void processaPagamentoParcial(Window tela, BigDecimal valorPago, VendaPagamentoParcial vp, Command acao, FormRotina rotina) {
        totalizaVenda();

        if (pagamentosMaiorTotalVenda(valorPago)) {
            vp.setValor(valorLiquido.subtract(somaPagamento()));
        } else {
            vp.setValor(valorPago);
        }
        if ((somaPagamento().compareTo(valorLiquido)) >= 0) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else if (FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
            if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

                if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)
                        || fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
                    if (vp.getTipoPagamento().getVendaAtivarTef()) {
                        idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();
                        //PRIMEIRO PAGAMENTO DA VENDA COM PROMOCAO QUE SOLICITA O BIN DO CARTAO
                        if (StringUtils.isNotBlank(scanntech_promocao_bin_cartao_promocao) && Optional.ofNullable(this.vendaPagamentoList).orElse(Collections.emptyList()).isEmpty()) {
                            TefServiceParcial.inicializaTef(tela, vp, scanntech_promocao_bin_cartao_promocao, true, scanntech_promocao_tipo_pag_credito);

                        }
                        else {

                        TefServiceParcial.inicializaTef(tela, vp);

                        }

                        if (StringUtils.isNotBlank(vp.getCodigoAutorizacaoCartao())) {
                            adicionarPagamentoParcial(vp);
                            VendaImprimirPagamentoParcial
                                    .imprimir(vp);

                        }

                    } else {
                        adicionarPagamentoParcial(vp);
                        VendaImprimirPagamentoParcial
                                .imprimir(vp);
                    }

                } else {

                    adicionarPagamentoParcial(vp);
                    VendaImprimirPagamentoParcial
                            .imprimir(vp);
                }

            } else {
                MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                adicionarPagamentoParcial(vp);
                VendaImprimirPagamentoParcial
                        .imprimir(vp);
            }

            //PAGAMENTOS LIVRES 
        } else {
            adicionarPagamentoParcial(vp);
        }

    }


    public void processaPagamentoProposta(VendaPagamento vp) {
        // PERCENTUAL DO PAGAMENTO
        vp.setValor(this.calculaTotal().subtract(this.valorDesconto).add(this.valorAcrescimento).multiply(
                vp.getTipoPagamento().getFormaPagamento().getTaxa()));
        vp.setVenda(this);
        adicionarPagamento(vp);

    }

    private boolean calculaPagamentos() {
        if (somaPagamento().compareTo(valorLiquido) <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void imprimirFichasAoSalvar() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto() && !FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
            imprimirFichaProdutoSalvar();

        }

    }

    public void imprimirFichaProduto() {
        if (fechada()) {
            VendaImprimirFichaProduto.imprimir(this);
        }

    }

    public void imprimirFichaProdutoPendentes() {
        if (fechada()) {
            VendaImprimirFichaProduto.imprimirPendentes(this);
        }

    }

    public void imprimirFichaProdutoSalvar() {
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    public void gravar(VendaRepository repository) {
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }
        //Se for uma venda externa, ao gravar apenas confirma a venda.
        log.info("Verificando se é uma venda externa");
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        log.info("Calculando valores de pagamento da venda");

        calcularValoresDoPagamento();

        log.info("Criando cliente da venda");
        log.info("Ordenando itens da venda");

        Collections.sort(this.vendaProdutoList);

        log.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        log.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        log.info("Validando de a venda está fechada");
        log.info("Verificando de a venda é vinculada a comanda");

        if (fechada() && this.localVenda.equals(ELocalVenda.MOBILE)) {
            this.fechadaVendaComanda = true;
        }

        log.info("Validando fechamento da venda");

        if (fechada()) {
            marcarComoFinalizadoTef();
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
            log.info("Validando de a venda possui boletos");
            if (vendaComPagamentoBoleto()) {
                this.geradoBoleto = true;
            }
        }

        log.info("Verificando se existe produto no grupo de combustivel");
        this.vendaProdutoList.stream().forEach(objeto -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });
        //OPÇÃO PARA ANTES DE FECHAR O ORÇAMENTO IMPRIMIR PEDIDOS ATUALIZADOS
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        } else if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            log.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                            VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        }
        log.info("Gravando no banco a venda");
        repository.salvar(this);

        log.info("Venda id {} gravada com sucesso...", id);
    }

    public void processarParaGravar(VendaRepository repository) {
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }
        //Se for uma venda externa, ao gravar apenas confirma a venda.
        log.info("Verificando se é uma venda externa");
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        log.info("Calculando valores de pagamento da venda");

        calcularValoresDoPagamento();

        log.info("Criando cliente da venda");
        log.info("Ordenando itens da venda");

        Collections.sort(this.vendaProdutoList);

        log.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        log.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        log.info("Validando de a venda está fechada");
        log.info("Verificando de a venda é vinculada a comanda");

        if (fechada() && this.localVenda.equals(ELocalVenda.MOBILE)) {
            this.fechadaVendaComanda = true;
        }

        log.info("Validando fechamento da venda");

        if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                if (possuiPagamentoTef() && pagamentoSmart() == false) {
                    marcarComoFinalizadoTef();
                    for (VendaPagamento pag : this.vendaPagamentoList) {
                        pag.setTefConfirmadoOperacao(true);
                    }

                } else {
                    marcarComoFinalizadoTef();
                }
            } else {
                marcarComoFinalizadoTef();
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
                log.info("Validando de a venda possui boletos");
                if (vendaComPagamentoBoleto()) {
                    this.geradoBoleto = true;
                }

            }
        }

        log.info("Verificando se existe produto no grupo de combustivel");
        this.vendaProdutoList.stream().forEach(objeto -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });
        //OPÇÃO PARA ANTES DE FECHAR O ORÇAMENTO IMPRIMIR PEDIDOS ATUALIZADOS
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        } else if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            log.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                            VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        }
        log.info("Gravando no banco a venda");
        processarPagamentosInformados();
        repository.salvar(this);
    }

    private void finalizarTranscaoTef(boolean imprimir) {
        log.info("Confirmando transacao tef");
        for (VendaPagamento pag : vendaPagamentoList) {
            if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
                try {
                    if (pag.getTipoPagamento().isTefSitef() && !pag.getOriginadoDePagamentoParcial()) {
                        log.info("Confirmando transacao tef sitef CUPOM {}", pag.getNumeroCupomTEF());
                        TefService
                                .finalizaTransacaoTef(true, pag);
                        log.info("Transacao tef sitef confirmada CUPOM {} NSU {}", pag.getNumeroCupomTEF(), pag.getCodigoAutorizacao());
                    }
                    if (pag.getTipoPagamento().isTef_imprimir_comprovante() && !pag.getOriginadoDePagamentoParcial()) {

                        TefComprovante dto = new TefComprovante();
                        dto.setTitulo("TEF IMPRESSAO 1-VIA");
                        dto.setConteudo(Optional.ofNullable(pag.tefPrimeiraVia()).orElse("Comprovante sem informacoes"));
                        TefImprimirComprovante
                                .imprimir(
                                        dto);
                        if (imprimir) {
                            TefComprovante dto2 = new TefComprovante();
                            dto2
                                    .setTitulo("TEF IMPRESSAO 2-VIA");
                            dto2
                                    .setConteudo(Optional.ofNullable(pag.tefSegundaVia()).orElse("Comprovante sem informacoes"));
                            TefImprimirComprovante.imprimir(dto2);
                        }
                    }
                } catch (Exception ex) {
                    log.error("Erro ao finalizar transacao tef", ex);
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    public void processarPosGravar(Window window) throws Exception {

        //GERANDO COMPROVANTES DE VENDAS PARA FORMAS DE PAGAMENTO TEF    
        if (fechada() && pagamentoTef()) {
            log.info("IMPRIMINDO COMPROVANTES TEF");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getConfirmar_impressao_comprovante_tef()
                    && vendaPagamentoList.stream().anyMatch(p -> p.getTipoPagamento().isTef_imprimir_comprovante())) {
                Optional<Boolean> confirmacao = FormTelaConfirmacao.getInstancia((JDialog) window, true, "Imprimir comprovante tef ?");
                confirmacao.ifPresent(this::finalizarTranscaoTef);
            } else {
                finalizarTranscaoTef(true);
            }
        }
        log.info("Processando itens da venda");
        if ((fechada() || estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) && !mesa.equals("0")) {
            log.info("Liberando mesa para uso");
            MesaRepository mesaRepository = new MesaRepository();
            mesaRepository.liberarMesa(Integer.parseInt(mesa));
        }
        if (!localVenda.equals(ELocalVenda.PDV)) {
            FormPreVenda.getInstancia()
                    .limparFormulario();
        }
        itensRemovidos
                .forEach(item -> {
                    item
                            .setVenda(id);
                    if (caixa != null) {
                        item.setCaixa(caixa.getId());
                    }
                    VendaRegistrarItemRemovido.registrar(item);
                });

    }

    @Override
    public BigDecimal calculaTotal() {
        totalizaItens();
        return valorTotal;
    }

    @Override
    public BigDecimal retornaTotalDesconto() {
        calcularDescontoDosProdutos();
        return valorDesconto;
    }

    @Override
    public BigDecimal retornaTotalAcrescimo() {
        calcularAcrescimosDosProdutos();
        return valorAcrescimento;
    }

    public void removerProdutoDaVenda(VendaProduto vendaProduto, Long caixa) {
        removerProdutoDaVenda(vendaProduto);
        if (caixa != null) {
            itensRemovidos.add(vendaProduto.criarItemRemovido(caixa));
        }
    }

    public void removerProdutoDaVenda(VendaProduto vendaProduto) {
        TocaAudio tocaAudio = new TocaAudio();

        if (vendaProduto.getVenda()
                .getLocalVenda()
                .equals(ELocalVenda.PDV)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {

            //Remove o item com o mesmo codigo e a mesma sequencia do cupom
            Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
            while (i.hasNext()) {
                VendaProduto produtoSelecionado = i.next();
                if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())
                        && produtoSelecionado.getSequenciaCupom().equals(vendaProduto.getSequenciaCupom())) {
                    i.remove();
                    tocaAudio.ok();
                }
            }
        } //VENDAS DA RETAGUARDA: REMOVE O ITEM OU APENAS DECREMENTA A QUANTIDADE
        else if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.RETAGUARDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
            Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
            while (i.hasNext()) {
                VendaProduto produtoSelecionado = i.next();
                if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())) {

                    if (vendaProduto.getQuantidade().compareTo(produtoSelecionado.getQuantidade()) <= 0) {
                        if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                            i.remove();
                            tocaAudio.ok();
                        }
                    } else {
                        if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                            produtoSelecionado.subtrairQuantidade(vendaProduto);
                            tocaAudio.ok();
                        }
                    }
                }
            }

        }
        totalizaItens();
        processaSequenciaNumericaProdutos();
    }

    public void removerProdutoDaVendaCondicional(VendaProduto vendaProduto) {
        Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
        while (i.hasNext()) {
            VendaProduto produtoSelecionado = i.next();
            if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())) {
                if (vendaProduto.getQuantidade().compareTo(produtoSelecionado.getQuantidade()) <= 0) {
                    if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                        i.remove();
                    }
                } else {
                    if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                        produtoSelecionado.subtrairQuantidade(vendaProduto);
                    }
                }
            }
        }
        totalizaItens();
        processaSequenciaNumericaProdutos();

    }

    public void removerProdutoDaPreVenda(VendaProduto vendaProduto) {
        this.vendaProdutoList.stream().forEach(produto -> {

            if (produto.getProduto().equals(vendaProduto.getProduto())) {
                VendaRemoverItem.remover(vendaProduto);
            }
        });
        totalizaItens();
        processaSequenciaNumericaProdutos();

    }

    public void processaSequenciaNumericaProdutos() {
        Integer sequencia = 0;
        Integer.valueOf(0);
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            vendaProduto.setSequenciaCupom(++sequencia);
        }
    }

    public void processaSequenciaNumericaItens() {
        Integer sequencia = 0;
        Integer.valueOf(0);
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            vendaProduto.setSequenciaCupom(++sequencia);
        }
    }

    public void processaSequenciaPDV() {
        Integer sequencia = 0;
        //para cada produtoPdv na venda
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            sequencia++;
            vendaProduto.setSequenciaCupom(sequencia);
        }
    }

    public void adicionaClienteNaVenda(Cliente cliente) {
        this.cliente = cliente;
    }
}
