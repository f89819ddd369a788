package com.galrinia.modelo;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.configuracoes.AtualizaPonteiroPedidoMobile;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.RegistradorDeEntregaDeVenda;
import com.galrinia.helpers.venda.VendaAtualizarCobrancaGerada;
import com.galrinia.helpers.venda.VendaConfirmarEntregaDeItens;
import com.galrinia.helpers.venda.VendaCriarComodato;
import com.galrinia.helpers.venda.VendaCriarComprovanteDevolucaoParcial;
import com.galrinia.helpers.venda.VendaCriarTextoWhatsApp;
import com.galrinia.helpers.venda.VendaImprimirContrato;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaImprimirCupomTrocaDevolucao;
import com.galrinia.helpers.venda.VendaImprimirSimplesConferencia;
import com.galrinia.helpers.venda.VendaProcessarEstoqueMaterialUsoConsumo;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.VendaRemoverItem;
import com.galrinia.helpers.venda.VendaVerificarGerarBoleto;
import com.galrinia.integracao.lojaintegrada.pedido.PedidoNotificar;
import com.galrinia.integracao.pedidomobile.service.job.pedido.PedidoAtualizarSituacao;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.relatorio.financeiro.RelatorioImpressaoCarneA4;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaDevolucaoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

@Entity
@Table(name = "venda")
@NamedQueries({ @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
		@NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
		@NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
		@NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
		@NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
		@NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
		@NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"), @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa") })
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {

	private static Logger logger = Logger.getLogger(Venda.class);

	@Resolvable(formatter = LongFormatter.class)
	private Long id;

	private Integer idVendaOnline;

	private BigDecimal valorDesconto = BigDecimal.ZERO;

	private BigDecimal valorAcrescimento = BigDecimal.ZERO;

	private BigDecimal valorTotal = BigDecimal.ZERO;

	private Caixa caixa;

	private Cliente cliente;

	private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

	private ELocalVenda localVenda = ELocalVenda.PDV;

	private String mesa = "0";

	private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

	private List<VendaProduto> vendaProdutoList = new ArrayList<>();

	private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();
	
	private Boolean  vendaExterna = Boolean.FALSE;	

	private Boolean  vendaExternaConfirmada = Boolean.FALSE;	
	
	private Boolean fechadaVendaComanda = Boolean.FALSE;
	
	private Boolean geradoBoleto = Boolean.FALSE; 
	
	private String identificadorCobranca; 
	
	private CobrancaIntegracao cobrancaIntegracao;
	
	private List<VendaMaterialUsoConsumo> materiaisUsoConsumo = new ArrayList<>();
	
	private Boolean pedidoMobileConvertido = Boolean.FALSE; 
	
	private Integer pedidoMobileVersaoPedido = 0;
	
	private Integer pedidoMobileIdPedido = 0;
	

	
	/**
	 * Método que é invocado antes de gravar a venda no Banco
	 */
	public void processarParaGravar() {
		// When the venda has no caixa, it is assigned the one open in the main form.
		if (caixa == null) { 
			caixa = FormPrincipal.CAIXA; 
		} 
		VendaRepository vendaRepository = new VendaRepository();
		logger.info("Verificando se é uma venda externa");
		if (vendaExterna) {
			// An external venda is confirmed as soon as it is saved.
			vendaExternaConfirmada = true;
		}

		logger.info("Calculando valores de pagamento da venda");
		// calculando valores de pagamento
		calcularValoresDoPagamento();

		logger.info("Criando cliente da venda");
		logger.info("Ordenando itens da venda");
		// ordenando itens
		Collections.sort(vendaProdutoList);

		logger.info("Calculando servicos da venda");
		// preenchendo totalizadores de servicos
		calculaServicosDaVenda();

		logger.info("Calculando produtos da venda");
		// preenchendo totalizadores de produtos
		calculaProdutosDaVenda();

		logger.info("Processando pontos");
		// processando ponts de credito
		processarValoresPontosCreditoVenda();
		
		logger.info("Validando de a venda está fechada");
		if (!isOrcamento()) {
			// Delivery of items is registered only for a venda that is not an orcamento.
			VendaConfirmarEntregaDeItens.registrar(this);
		}

		logger.info("Verificando de a venda é vinculada a comanda");		
		// Only a venda closed from MOBILE is flagged as closed through the comanda.
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) && localVenda.equals(ELocalVenda.MOBILE)) {
			fechadaVendaComanda = true;			
		}
		
		logger.info("Validando fechamento da venda");
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			// Tef
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
				if (possuiPagamentoTef()) {
					FormRotina rotina = FormRotina.getInstancia();
					try {
						TransacaoTef.finalizaTefInterativo(true);
						marcarComoFinalizadoTef();

						MensagemUtil.mensagemGrande("Imprimir comprovante de TEF");
						rotina.setarFrase("IMPRIMINDO COMPROVANTES TEF");
						for (VendaPagamento pag : vendaPagamentoList) {
							// Only payments carrying a card authorization code came through TEF,
							// so only those get receipts, and each one prints two copies: first
							// via, then second via.
							if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
								TefComprovante dto = new TefComprovante();
								dto.setTitulo("TEF IMPRESSAO 1-VIA");
								dto.setConteudo(pag.getImpressao1Via());
								TefImprimirComprovante.imprimir(dto);
								
								
								TefComprovante dto2 = new TefComprovante();
								dto2.setTitulo("TEF IMPRESSAO 2-VIA");
								dto2.setConteudo(pag.getImpressao2Via());
								TefImprimirComprovante.imprimir(dto2);
							}
						}
						rotina.fechar();
					} catch (TefException ex) {
						rotina.fechar();
						MensagemUtil.mensagemGrande(ex.getMessage());
					}
				} else {
					marcarComoFinalizadoTef();
				}
			} else {
				marcarComoFinalizadoTef();
			}
			
			// uso de boleto
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
				logger.info("Validando de a venda possui boletos");
				// geradoBoleto is set only when boletos are enabled and the venda is FECHADA or
				// EM_PAGAMENTO. The boleto itself is checked after saving.
				if (vendaComPagamentoBoleto()) {
					geradoBoleto = true;
				}	 
			}
		} 

		logger.info("Validando moedas da venda");
		// ajustando as quantidades de moedas
		processarQuantidadeMoedas();

		logger.info("Verificando se existe produto no grupo de combustivel");		
		vendaProdutoList.stream().forEach(objeto -> {
			// Products in the fuel group get their encerrante filled before saving.
			if (objeto.getProduto().getExibirGrupoCombNfe()) {
				objeto.preencherEncerrante();
			}
		});

		// An order in progress prints its order coupons under a different setting than a closed
		// venda does.
		if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
				VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoList);
			}
		} else if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			logger.info("Validando impressão de pedidos");
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
				VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoList);
			}
		}

		logger.info("Gravando no banco a venda");
		// The save comes last, so every field derived above is persisted.
		vendaRepository.salvar(this);
	}
	 

	
	
	
	public void processarPosGravar() {
		logger.info("Processando créditos de cliente");
		processarPagamentoCreditoCliente();

		logger.info("Processando itens da venda");

		logger.info("Validando comodato");
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()) { 
			VendaCriarComodato.criar(this);
		}

		// finalizar runs before delivery registration, table release and the printing below.
		finalizar();
 		
		if (! isOrcamento() &&  FormPrincipal.EMPRESA_CONFIGURACAO.getVendaConfirmarRegistroDeEntrega()) {
			RegistradorDeEntregaDeVenda.registrar(this);
		} 
		
		
		

		// A mesa of "0" means the venda has no table. Any other value must parse as an integer, or
		// parseInt throws NumberFormatException.
		if ((estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) && !mesa.equals("0")) {
			logger.info("Liberando mesa para uso");
			MesaRepository mesaRepository = new MesaRepository();
			mesaRepository.liberarMesa(Integer.parseInt(mesa));
		}

		if ((estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO))
				&& FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
			VendaVerificarGerarBoleto.verificar(this);
		}

		// Any venda that is not from the PDV clears the pre-sale form once it has been saved.
		if (!localVenda.equals(ELocalVenda.PDV)) {
			FormPreVenda.getInstancia().limparFormulario();
		}

		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoAtivarImpressao()
				&& (estadoVenda.equals(EEstadoVendaEnun.FECHADA)
						|| (estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)))
				&& vendaPagamentoList.stream().filter(pg -> pg.getTipoPagamento().getFormaPagamento().getFormaNFe()
						.equals(EFormaPagamento.CREDITO_LOJA)).count() > 0) {

			if (MensagemUtil.confirmacao("Imprimir contrato da Venda ?")) {
				ProcessandoRotina.exibir();
				VendaImprimirContrato.visualizar(this);
			}
		}

		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			VendaImprimirSimplesConferencia.visualizar(this);

			// Consumable materials are written off only for a closed or in-payment venda, and only
			// when the list is non-null and non-empty.
			if (materiaisUsoConsumo != null && !materiaisUsoConsumo.isEmpty()) {
				VendaProcessarEstoqueMaterialUsoConsumo.baixar(materiaisUsoConsumo);
			}

			// A null or zero idVendaOnline means the venda did not come from the online store, so
			// nothing is notified.
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar() && idVendaOnline != null
					&& idVendaOnline != 0) {
				PedidoNotificar notificador = new PedidoNotificar();
				notificador.emSeparacao(idVendaOnline);
			}

		}

		itensRemovidos.forEach(item -> {
			// The removed-item records take this.id, so this method must run after
			// processarParaGravar has stored the venda.
			item.setVenda(this.id);
			if (caixa != null) {
				item.setCaixa(caixa.getId());
			}
			VendaRegistrarItemRemovido.registrar(item);
		});

		if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO) && localVenda.equals(ELocalVenda.RETAGUARDA)
				&& FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGerarTextoWhatsAppOrcamento()
				&& MensagemUtil.confirmacao("Criar Texto de Envio via WhatsApp")) {
			VendaCriarTextoWhatsApp.criar(this);
		}

		
		if (cobrancaIntegracao!= null && (estadoVenda == EEstadoVendaEnun.FECHADA || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO))) {
			// The charge is updated only when an integration charge exists and the venda is
			// FECHADA or EM_PAGAMENTO.
			VendaAtualizarCobrancaGerada.atualizar(this.id, this.identificadorCobranca, this);			
		}
		
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			VendaDevolucaoRepository repository = new VendaDevolucaoRepository();
			vendaPagamentoList.forEach(registro -> {
				if (registro.getVendaDevolucao() != null) {
					repository.salvar(registro.getVendaDevolucao());

					// A partially redeemed devolucao gets a partial receipt and a pending one gets
					// an exchange coupon. Any other state is only saved.
					if (registro.getVendaDevolucao().getEstado().equals(EstadoVendaDevolucao.RESGATADO_PARCIAL)) {
						VendaCriarComprovanteDevolucaoParcial impressao = new VendaCriarComprovanteDevolucaoParcial();
						impressao.criar(registro.getVendaDevolucao());
					} else if (registro.getVendaDevolucao().getEstado().equals(EstadoVendaDevolucao.PENDENTE)) {
						VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
						impressao.imprimir(registro.getVendaDevolucao());
					}
				}
			});
		}

		
		// The mobile order is updated for ANDAMENTO or FECHADA only. EM_PAGAMENTO does not update
		// the pointer or the order situation.
		if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo() && 
				pedidoMobileConvertido && (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO) || estadoVenda.equals(EEstadoVendaEnun.FECHADA) )) {
			AtualizaPonteiroPedidoMobile.atualizar(pedidoMobileVersaoPedido);			
			PedidoAtualizarSituacao atualizaSituacao = new PedidoAtualizarSituacao(pedidoMobileIdPedido, "Fechado");
			atualizaSituacao.execute();
		}
		
		// Closes the processing dialog, which may have been opened for the contract preview above.
		ProcessandoRotina.fechar();
	}

	public void emitirNotaPromissoria() {

		// In RETAGUARDA the cliente must be set, since its flag is read directly.
		if (localVenda.equals(ELocalVenda.RETAGUARDA) && cliente.getImprimirNotaPromissoriaVendaCredito()) {
			RelatorioImpressaoCarneA4.visualizar(getContasReceber());
		}

	}

	/**
	 * Faz a totalização dos itens , calcula o total da venda.
	 */
	@Override
	public BigDecimal calculaTotal() {
		// Totals are recomputed on every call, so the returned value reflects the current item
		// list.
		totalizaItens();
		return valorTotal;
	}

	@Override
	public BigDecimal retornaTotalDesconto() {
		// The discount is recomputed from the products before it is returned.
		calcularDescontoDosProdutos();
		return valorDesconto;
	}

	@Override
	public BigDecimal retornaTotalAcrescimo() {
		// The surcharge is recomputed from the products before it is returned.
		calcularAcrescimosDosProdutos();
		return valorAcrescimento;
	}

	/**
	 * Remove o item atual da venda.
	 */
	public void removerProdutoDaVenda(VendaProduto vendaProduto, Long caixa) {
		TocaAudio tocaAudio = new TocaAudio();

		if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.PDV)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
			Iterator<VendaProduto> i = vendaProdutoList.iterator();
			while (i.hasNext()) {
				VendaProduto produtoSelecionado = i.next();

				// A line matches only when both the product code and the coupon sequence match.
				// Sequences repeat between products and services, so the code alone is not enough.
				if (produtoSelecionado.getProduto().getCodigo()
						.equals(vendaProduto.getProduto().getCodigo())
						&& produtoSelecionado.getSequenciaCupom()
								.equals(vendaProduto.getSequenciaCupom())) {
					i.remove();
					tocaAudio.ok();
				}
			}
			// The totals are recalculated and the remaining lines renumbered after removal, so
			// sequences stay contiguous.
			totalizaItens();
			processaSequenciaNumericaProdutos();
		} else if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.RETAGUARDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
			Iterator<VendaProduto> i = vendaProdutoList.iterator();
			while (i.hasNext()) {
				VendaProduto produtoSelecionado = i.next();

				if (produtoSelecionado.getProduto().getCodigo()
						.equals(vendaProduto.getProduto().getCodigo())) {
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
			totalizaItens();
			processaSequenciaNumericaProdutos();
		}
		// A removal record is added for every call, whatever the local and whether or not a line
		// matched.
		itensRemovidos.add(vendaProduto.criarItemRemovido(caixa));
	}

	public void removerProdutoDaVendaCondicional(VendaProduto vendaProduto) {
		Iterator<VendaProduto> i = vendaProdutoList.iterator();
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
		vendaProdutoList.stream().forEach(produto -> {
			// Products are compared with equals, not by code. VendaRemoverItem.remover receives
			// the argument, not the matched line, once for each line with an equal product.
			if (produto.getProduto().equals(vendaProduto.getProduto())) {
				VendaRemoverItem.remover(vendaProduto);
			}
		});
		totalizaItens();
		processaSequenciaNumericaProdutos();
	}

	// Products and services are numbered separately, each starting at 1. Lines of any other type
	// keep their number. Example: product, service, product, service gives 1, 1, 2, 2.
	public void processaSequenciaNumericaProdutos() {
		Integer sequencia = 0;
		Integer sequenciaServico = 0;

		for (VendaProduto vendaProduto : vendaProdutoList) {
			if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
				sequencia = sequencia + 1;
				vendaProduto.setSequenciaCupom(sequencia);
			} else if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
				sequenciaServico = sequenciaServico + 1;
				vendaProduto.setSequenciaCupom(sequenciaServico);
			}
		}
	}

	public void processaSequenciaNumericaItens() {
		Integer sequencia = 0;
		Integer sequenciaServico = 0;

		for (VendaProduto vendaProduto : vendaProdutoList) {
			if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
				sequencia = sequencia + 1;
				vendaProduto.setSequenciaCupom(sequencia);
			} else if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
				sequenciaServico = sequenciaServico + 1;
				vendaProduto.setSequenciaCupom(sequenciaServico);
			}
		}
	}

}
