package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.util.FormVendaProdutosEmitirNFe;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.nfe.ConversorVendaNotaFiscalItem;
import com.galrinia.helpers.venda.VendaImprimirPedidoMesa;
import com.galrinia.helpers.venda.VendaRemoverReservaEstoqueProduto;
import com.galrinia.helpers.venda.VendaSomaPagamentos;
import com.galrinia.helpers.venda.VendaVerificaCreditoCliente;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

@Entity
@Table(name = "venda")
@NamedQueries({
		@NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v")
		, @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id")
		, @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda")
		, @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto")
		, @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento")
		, @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal")
		, @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda")
		, @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento,VendaFiscal {

	private static Logger logger = Logger.getLogger(Venda.class);

	@Resolvable(formatter = LongFormatter.class)
	private Long id;

	// Defaults to the moment the object is created. finalizarOrcamento resets it.
	private Date dtVenda = new Date();

	private String descricao;

	private String observacao;

	private BigDecimal valorDesconto = BigDecimal.ZERO;

	private BigDecimal valorAcrescimento = BigDecimal.ZERO;

	private BigDecimal valorRecebido = BigDecimal.ZERO;

	private BigDecimal valorAvista = BigDecimal.ZERO;

	private BigDecimal valorCredito = BigDecimal.ZERO;


	private Cliente cliente;

	private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

	private ELocalVenda localVenda = ELocalVenda.PDV;

	private ETipoVenda tipoVenda = ETipoVenda.AVISTA;

	private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

	private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

	private List<VendaProduto> vendaProdutoList = new ArrayList<>();

	private List<Cheque> cheques = new ArrayList<>();

	private Boolean originadaDeOrcamento = Boolean.FALSE;

	private List<VendaProduto> produtos = new ArrayList<>();

	private LocalDate dataVencimentoFaturaUnica = LocalDate.now();

	private Boolean geradoFaturaUnica = false;

	// Renumbers the items from 1 in list order on every call. Three items get 1, 2 and 3.
	public void processaSequenciaPDV(){
		Integer sequencia = 0;
		for (VendaProduto vendaProduto : this.vendaProdutoList) {
			sequencia++;
			vendaProduto.setSequenciaCupom(sequencia);
		}
	}

	public void adicionaClienteNaVenda(Cliente cliente){
		this.cliente = cliente;
	}

	@Override
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		// An unsaved sale has no rows in the database, so the in-memory list is used. Otherwise
		// items are reloaded by sale.
		List<VendaProduto> registros = this.id == null ? vendaProdutoList : vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		// Only items with a quantity strictly above zero become invoice items. Zero and negative
		// quantities are skipped.
		registros.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
					});
	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSemAcessoDB(NotaFiscal nf) {
		ConversorVendaNotaFiscalItem  conversorItemNFe= new ConversorVendaNotaFiscalItem();
		vendaProdutoList.stream().filter(vendaProduto->
			(vendaProduto != null) && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					 .forEach(vendaProduto -> {
			   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
		});
	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalDevolucao(NotaFiscal nf) {
			VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
			List<VendaProduto> produtos = vendaProdutoRepository.porVenda(this);
			ConversorVendaNotaFiscalItem 	conversorItemNFe = new ConversorVendaNotaFiscalItem();
			// Return invoices take only the cancelled items of the sale.
			produtos.stream().filter(vendaProduto -> (vendaProduto != null)
					   && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
					   && (vendaProduto.getCancelado()))
					.forEach(vendaProduto -> {
					nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
					});
	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSomenteFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> registros = vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		registros.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						// Only products flagged to emit fiscal output are added.
						if (vendaProduto.getProduto().getEmitirSaidaFiscal()){
						  nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
						}
					});
	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSomenteFiscalDevolucao(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> produtos = vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		produtos.stream().filter(vendaProduto-> (vendaProduto != null)
					   && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
					   && (vendaProduto.getCancelado()))
					   .forEach(vendaProduto->{
							 if (vendaProduto.getProduto().getEmitirSaidaFiscal()){
							   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
							 }
					   });
	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalPrecoFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		// Items are loaded in sequence order, so invoice items follow the order of the sale.
		List<VendaProduto> produtos = vendaProdutoRepository.porVendaOrdenadoPorSequencia(this);
		JDialog janela = FormVendaProdutosEmitirNFe.getInstancia();
		FormVendaProdutosEmitirNFe.getInstancia().setarProdutosVenda(produtos);
		ChamarDialog.chamar(janela, true);
		// The filter reads getEmitirNFe after the dialog call. It relies on the choices made in
		// the dialog being set on these same VendaProduto objects.
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		produtos.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						if (vendaProduto.getEmitirNFe()){
						   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
						}
					});

	}

	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSelecionando(NotaFiscal nf) {
		 VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		 List<VendaProduto> produtos = vendaProdutoRepository.porVendaOrdenadoPorSequencia(this);
		 JDialog janela = FormVendaProdutosEmitirNFe.getInstancia();
		 FormVendaProdutosEmitirNFe.getInstancia().setarProdutosVenda(produtos);
		 ChamarDialog.chamar(janela, true);
		 ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		 produtos.stream().filter(vendaProduto-> (vendaProduto != null)
			  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto->{
					  if (vendaProduto.getEmitirNFe()){
						nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
					  }
		 });
	}

	// Returns true only when the credit sale was closed. If the credit check fails, the sale still
	// closes when the client has a limit. Without a client, an error message is shown and false is
	// returned.
	public boolean processarVendaCredito() {
		boolean retorno = Boolean.FALSE;
		if (this.getVendaComCliente()) {
			if (this.isPagamentoVerificaSaldoCliente()) {
				if (!VendaVerificaCreditoCliente.verificar(this)) {
					if (clienteComLimite()) {
						fecharVendaCredito();
						retorno = Boolean.TRUE;
					}
				} else {
					fecharVendaCredito();
					retorno = Boolean.TRUE;
				}
			}
		} else {
			MensagemUtil.mensagemGrande("<html><strong>Existe uma forma de pagamento   crédito, mas nãoo existe nenhum cliente anexado na venda, favor selecionar um cliente ou remover a forma de pagamento crédito</strong></html>","Venda com pagamento crédito, sem cliente selecionado", JOptionPane.ERROR_MESSAGE);
		}
		return retorno;
	}

	public BigDecimal somarPagamentosAvista() {
	   return VendaSomaPagamentos.avista(this);
	}

	public BigDecimal somarPagamentosCredito(){
	  return VendaSomaPagamentos.credito(this);
	}

	@SuppressWarnings("empty-statement")
	private void calcularValoresDoPagamento() {
		vendaPagamentoList.stream().filter(vp-> vp != null)
			.forEach(vp-> {
						if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
							    valorCredito = valorCredito.add(vp.getValor());
						}
						if (!vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
								valorAvista =  valorAvista.add(vp.getValor());
						}
			});
		}

	public boolean possuiNFePendente() {
		NotaFiscalRepository notaFiscalRepository = new NotaFiscalRepository();
		List<NotaFiscal> notaFiscals = notaFiscalRepository.porVenda(this);
		// True if any invoice of this sale is still PENDENTE.
		long total = notaFiscals.stream().filter(nf -> nf.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE)).count();
		if (total > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Reads the stored payments, not vendaPagamentoList. True if any of them is store credit.
	public boolean existePagamentoLazy() {
		VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
		List<VendaPagamento> pagamentos = vendaPagamentoRepository.porVenda(this);
		long total = pagamentos.stream().filter(pg -> pg.getTipoPagamento().getFormaPagamento().getFormaNFe()
					  .equals(EFormaPagamento.CREDITO_LOJA)).count();
		if (total > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public List<ContaReceber> contasReceberPendentes() {
		List<ContaReceber> pendentes = contas().stream()
									   .filter(conta -> conta.getEstado().equals(EEstadoConta.PENDENTE))
									   .collect(Collectors.toList());
		return pendentes;
	}

	public List<ContaReceber> contasReceberCanceladas() {
		List<ContaReceber> pendentes = contas().stream()
									   .filter(conta -> conta.getEstado().equals(EEstadoConta.CANCELADA))
									   .collect(Collectors.toList());
		return pendentes;
	}

	// Queries the repository on every call. Each filter method above makes its own query.
	private List<ContaReceber> contas() {
	     ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
		 List<ContaReceber> contasDaVenda = contaReceberRepository.porVenda(this);
		 return  contasDaVenda;
	}

	public boolean comObservaca() {
		// Any non-null observation counts, even an empty string.
		if (this.observacao != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Transient
	public boolean isOrcamento() {
		if (this.tipoVenda.equals(ETipoVenda.ORCAMENTO)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Transient
	public boolean isVendaCancelada() {
		if (this.estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// A finalized budget is stored as a cancelled ORCAMENTO with the current date. A description
	// "X" becomes "ORCAMENTO FINALIZADO [X]".
	public void finalizarOrcamento() {
		try {
			VendaRepository repository = new VendaRepository();
			this.estadoVenda = EEstadoVendaEnun.CANCELADA;
			this.tipoVenda = ETipoVenda.ORCAMENTO;
			this.originadaDeOrcamento = Boolean.TRUE;
            this.dtVenda = new Date();
			this.descricao = "ORCAMENTO FINALIZADO" + " " + "[" + this.descricao + "]";
			repository.salvar(this);
			// originadaDeOrcamento was set to TRUE just above, so stock reservations are released
			// after every save that succeeds. If salvar throws, the reservations are kept.
			if (originadaDeOrcamento) {
				VendaRemoverReservaEstoqueProduto.removerReserva(vendaProdutoList);
			}
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			e.printStackTrace();
			logger.error(e.getMessage());
			logger.error(ExceptionUtils.getStackTrace(e));
		}
	}

	public void calcularValorRecebidoFinalPDV() {
		// Received value is the sum of payments plus the change held in the PDV form's static
		// field. For example, 50 paid plus 5 change gives 55. It relies on that field being
		// current when this runs.
		this.valorRecebido = this.somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
	}

	public void calcularValorRecebidoFinalPreVenda() {
		this.valorRecebido = this.somaPagamento().add(FormPagamentoPreVenda.VALOR_TROCO);
	}

	// Order matters: tipoVenda is decided from the current localVenda before localVenda is
	// overwritten with RETAGUARDA. A MOBILE sale keeps its tipoVenda.
	public void salvarVendaComMesa() {
	   if (!this.localVenda.equals(ELocalVenda.MOBILE)) {
        	this.tipoVenda = ETipoVenda.AVISTA;
        }
	   this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
	   this.localVenda = ELocalVenda.RETAGUARDA;
	}

	// Order items print only while the sale is in ANDAMENTO. Reprinting below ignores the state.
	public void imprimir(VendaProduto produto) {
		if (this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
           VendaImprimirPedidoMesa.imprimir(produto);
		}
	}

	public void reimprimirPedidoProduto(VendaProduto produto) {
              VendaImprimirPedidoMesa.imprimir(produto);
	}

	public BigDecimal totalizarPagamentos() {
		VendaPagamentoProdutoMesaRepository vendaPagamentoMesaRepository = new VendaPagamentoProdutoMesaRepository();
		BigDecimal totalProdutos = BigDecimal.ZERO;
		VendaPagamentoProdutoMesaFiltro filtro = new VendaPagamentoProdutoMesaFiltro();
		filtro.setIdvenda(this);
		List<VendaPagamentoProdutoMesa> pagamentosEfetuados = vendaPagamentoMesaRepository.filtrados(filtro);
		// Sums the totals of the stored table payments for this sale. No payments gives zero.
		totalProdutos = pagamentosEfetuados.stream().filter(v -> v != null).map(VendaPagamentoProdutoMesa::getTotal)
					  .reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalProdutos;
	}

	public void calcularDescontoDosProdutos() {
		BigDecimal valorDescontosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorDesconto)
											.reduce(BigDecimal.ZERO, BigDecimal::add);
		// In RETAGUARDA the item discount sum always replaces valorDesconto. Elsewhere it replaces
		// it only when the sum is zero or more, so a negative sum keeps the old value.
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorDesconto = valorDescontosProdutos;
		} else if (valorDescontosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorDesconto = valorDescontosProdutos;
		}
	}

	public void calcularAcrescimosDosProdutos() {
		BigDecimal valorAcrescimosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorAcrescimos)
				   .reduce(BigDecimal.ZERO, BigDecimal::add);
		// Same rule as the discount: RETAGUARDA always takes the sum, other places only a sum of
		// zero or more.
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	// Sets valorAcrescimento with the same rule as calcularAcrescimosDosProdutos.
	public void calcularPagamentoGarcom() {
		BigDecimal valorAcrescimosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorAcrescimos)
					  				  .reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	public void removerPagamentos() {
		// Replaces the list reference. Code still holding the old list keeps its entries.
		this.vendaPagamentoList = new ArrayList<>();
	}

	public void processarDescontosAcrescimosProdutos() {
		vendaProdutoList.stream().forEach(vendaProduto -> vendaProduto.processarDescontoAcrescimos());
	}

	public void adicionaCheque(Cheque cheque) {
		// cheques may be null, so it is created on first use.
		if (cheques == null) {
			cheques = new ArrayList<>();
		}
		cheques.add(cheque);
	}

	public void removerPagamento(VendaPagamento vendaPagamento) {
		Iterator<VendaPagamento> i = this.vendaPagamentoList.iterator();
		while (i.hasNext()) {
			VendaPagamento pagamentoSelecionado = i.next();
			// Removes every payment of the same payment type, but keeps those that came from a
			// partial payment.
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())
				&& (!pagamentoSelecionado.getOriginadoDePagamentoParcial())) {
				i.remove();
			}
		}
	}

	public void verificaPagamentoUnico(LocalDate data,TipoPagamento tp) {
		if (tp.getGerarFaturaUnica()) {
			this.geradoFaturaUnica = true;
			if (data != null ) {
				this.dataVencimentoFaturaUnica = data;
			}else{
			    // With no date given, the due date is today plus the days of the first payment in
			    // vendaPagamentoList, not of tp. The list must hold at least one payment here.
			    dataVencimentoFaturaUnica = LocalDate.now().plusDays(this.vendaPagamentoList.get(0).getTipoPagamento().getDiasFaturaUnica().intValue());
			}
		}else{
			this.geradoFaturaUnica = false;
		}
	}

	public void removerCheque(Cheque cheque) {
		Iterator<Cheque> i = cheques.iterator();
		while (i.hasNext()) {
			Cheque chequeSelecionado = i.next();
			// Removes every check with the same number, not only the first match.
			if (chequeSelecionado.getNumeroCheque().equals(cheque.getNumeroCheque())) {
				i.remove();
			}
		}
	}

	public void removerPagamentoParcial(VendaPagamentoParcial vendaPagamento) {
		Iterator<VendaPagamentoParcial> i = pagamentoParciais.iterator();
		while (i.hasNext()) {
			VendaPagamentoParcial pagamentoSelecionado = i.next();
			// Removes every partial payment of the same payment type.
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())) {
				i.remove();
			}
		}
	}


}
