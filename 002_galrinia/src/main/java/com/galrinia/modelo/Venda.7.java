package com.galrinia.modelo;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaImprimirPedidoMesa;
import com.galrinia.helpers.venda.VendaSomaPagamentos;
import com.galrinia.helpers.venda.VendaVerificaCreditoCliente;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaFiltro;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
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
	@NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa") })
public class Venda implements Serializable , EfetuaPagamento {

	private static final Logger log = LoggerFactory.getLogger(Venda.class);

	private String nomeCliente;

	@Resolvable(formatter = DataFormatter.class)
	private Date dtVenda = new Date();

	private String descricao;

	private String observacao;

	private BigDecimal valorDesconto = BigDecimal.ZERO;

	private BigDecimal valorAcrescimento = BigDecimal.ZERO;

	private BigDecimal valorRecebido = BigDecimal.ZERO;

	private BigDecimal valorAvista = BigDecimal.ZERO;

	private BigDecimal valorCredito = BigDecimal.ZERO;

	private Cliente cliente;

	private ClienteVenda clienteVenda;

	private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

	private ELocalVenda localVenda = ELocalVenda.PDV;

	private ETipoVenda tipoVenda = ETipoVenda.AVISTA;

	private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

	private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

	private List<VendaProduto> vendaProdutoList = new ArrayList<>();

	private Boolean originadaDeOrcamento = Boolean.FALSE;

	// The single-invoice due date defaults to the day the object is created.
	private LocalDate dataVencimentoFaturaUnica = LocalDate.now();

	private Boolean geradoFaturaUnica = false;

	
	public boolean processarVendaCredito() {
		boolean retorno = Boolean.FALSE;
		if (getVendaComCliente()) {
			if (isPagamentoVerificaSaldoCliente()) {
				// If verificar returns true, the sale closes directly. If it returns false, it
				// closes only when the client still has credit limit. Without a credit-check
				// payment, this returns false and shows no message.
				if (VendaVerificaCreditoCliente.verificar(this) == false) {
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
			MensagemUtil.mensagemGrande(
					"<html><strong>Existe uma forma de pagamento   crédito,"
							+ " mas não"
							+ "o existe nenhum cliente anexado na venda,"
							+ " favor selecionar um cliente ou remover a forma"
							+ " de pagamento crédito</strong></html>",
					"Venda com pagamento crédito, sem cliente selecionado",
					0);
		}
		return retorno;
	}

	

	

	public BigDecimal somarPagamentosAvista() {
		return VendaSomaPagamentos.avista(this);
	}

	public BigDecimal somarPagamentosCredito() {
		return VendaSomaPagamentos.credito(this);
	}

	// This adds onto the current valorCredito and valorAvista without resetting them. Each payment
	// lands in exactly one of the two.
	private void calcularValoresDoPagamento() {
		this.vendaPagamentoList.stream()
				.filter(vp -> vp != null)
				.forEach(vp -> {
					if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
						this.valorCredito = this.valorCredito.add(vp.getValor());
					}
					if (!vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
						this.valorAvista = this.valorAvista.add(vp.getValor());
					}

				});
	}

	
	

	// This reads persisted payments through the repository, not vendaPagamentoList, so unsaved
	// payments are not seen.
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
		List<ContaReceber> pendentes = this.contas().stream()
				.filter(conta -> conta.getEstado().equals(EEstadoConta.PENDENTE)).collect(Collectors.toList());
		return pendentes;
	}

	public List<ContaReceber> contasReceberCanceladas() {
		List<ContaReceber> pendentes = this.contas().stream()
				.filter(conta -> conta.getEstado().equals(EEstadoConta.CANCELADA)).collect(Collectors.toList());
		return pendentes;
	}

	// Each call runs a new repository query. The two filters above each query once.
	private List<ContaReceber> contas() {
		ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
		List<ContaReceber> contasDaVenda = contaReceberRepository.porVenda(this);
		return contasDaVenda;
	}

	// An empty but non-null observacao still counts as present.
	public boolean comObservaca() {
		if (this.observacao != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Transient
	public boolean isOrcamento() {
		// This is also true for any sale still ABERTA or ANDAMENTO, whatever its tipoVenda.
		if (this.tipoVenda.equals(ETipoVenda.ORCAMENTO) || this.estadoVenda.equals(EEstadoVendaEnun.ABERTA)
				|| this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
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

	public void finalizarOrcamento() {
		try {
			VendaRepository repository = new VendaRepository();
			// The state changes before the save. If the save fails, the error is only logged, and
			// this instance keeps the new state in memory. A null descricao becomes the text
			// "null" inside the brackets.
			this.estadoVenda = EEstadoVendaEnun.CANCELADA;
			this.tipoVenda = ETipoVenda.ORCAMENTO;
			this.originadaDeOrcamento = Boolean.TRUE;
			this.dtVenda = new Date(); // data de hoje quando foi finalizado o orcamento
			this.descricao = "ORCAMENTO FINALIZADO [" + this.descricao + "]";
			repository.salvar(this);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
			log.error(ExceptionUtils.getStackTrace(e));
		}
	}

	public void calcularValorRecebidoFinalPDV() {
		// The amount received is the payments plus the change kept in the form's static field, so
		// the form must set it first.
		this.valorRecebido = somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
	}

	public void calcularValorRecebidoFinalPreVenda() {
		this.valorRecebido = somaPagamento().add(FormPagamentoPreVenda.VALOR_TROCO);
	}

	public void salvarVendaComMesa() {
		// The MOBILE check must run before localVenda is overwritten below. A MOBILE sale keeps
		// its current tipoVenda.
		if (!this.localVenda.equals(ELocalVenda.MOBILE)) {
			this.tipoVenda = ETipoVenda.AVISTA;
		}
		this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
		this.localVenda = ELocalVenda.RETAGUARDA;
	}

	public void imprimir(VendaProduto p) {
		// Printing happens only while the table sale is ANDAMENTO. reimprimirPedidoProduto prints
		// in any state.
		if (this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
			VendaImprimirPedidoMesa.imprimir(p);
		}
	}

	public void reimprimirPedidoProduto(VendaProduto p) {
		VendaImprimirPedidoMesa.imprimir(p);
	}

	// This sums only persisted table payments, and null entries are skipped.
	public BigDecimal totalizarPagamentos() {
		VendaPagamentoProdutoMesaRepository vendaPagamentoMesaRepository = new VendaPagamentoProdutoMesaRepository();
		BigDecimal totalProdutos = BigDecimal.ZERO;
		VendaPagamentoProdutoMesaFiltro filtro = new VendaPagamentoProdutoMesaFiltro();
		filtro.setIdvenda(this);
		List<VendaPagamentoProdutoMesa> pagamentosEfetuados = vendaPagamentoMesaRepository.filtrados(filtro);
		totalProdutos = pagamentosEfetuados.stream().filter(v -> v != null).map(VendaPagamentoProdutoMesa::getTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalProdutos;
	}

	public void calcularDescontoDosProdutos() {
		BigDecimal valorDescontosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
		// In RETAGUARDA a negative sum is taken as is. Elsewhere a negative sum leaves the
		// previous valorDesconto unchanged.
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorDesconto = valorDescontosProdutos;
		} else if (valorDescontosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorDesconto = valorDescontosProdutos;
		}
	}

	public void calcularAcrescimosDosProdutos() {
		BigDecimal valorAcrescimosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorAcrescimos).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	// This computes the same as calcularAcrescimosDosProdutos and sets only valorAcrescimento.
	public void calcularPagamentoGarcom() {
		BigDecimal valorAcrescimosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorAcrescimos).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	public void removerPagamentos() {
		// This puts in a new list instead of clearing the old one. Anyone holding the previous
		// list keeps its contents.
		this.vendaPagamentoList = new ArrayList<>();
	}

	public void processarDescontosAcrescimosProdutos() {
		this.vendaProdutoList.stream().forEach(vendaProduto -> {
			vendaProduto.processarDescontoAcrescimos();
		});
	}

	public void removerPagamento(VendaPagamento vendaPagamento) {
		Iterator<VendaPagamento> i = this.vendaPagamentoList.iterator();
		while (i.hasNext()) {
			VendaPagamento pagamentoSelecionado = i.next();
			// This removes every payment of the same payment type, not just one. Payments that
			// came from a partial payment are kept.
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())
					&& !pagamentoSelecionado.getOriginadoDePagamentoParcial()) {
				i.remove();
			}
		}
	}

	public void verificaPagamentoUnico(LocalDate data, TipoPagamento tp) {
		if (tp.getGerarFaturaUnica()) {
			this.geradoFaturaUnica = true;
			if (data != null) {
				this.dataVencimentoFaturaUnica = data;
			} else {
				// With no date given, the due date is today plus the single-invoice days of the
				// first payment's type, not of tp. This needs at least one payment, or get(0)
				// throws. For example, 30 days from today.
				this.dataVencimentoFaturaUnica = LocalDate.now().plusDays(this.vendaPagamentoList.get(0)
						.getTipoPagamento().getDiasFaturaUnica().intValue());
			}

		} else {
			this.geradoFaturaUnica = false;
		}
	}

	public void removerPagamentoParcial(VendaPagamentoParcial vendaPagamento) {
		// A null id counts as 0, so every unsaved partial payment with the same payment type
		// matches and is removed.
		pagamentoParciais.removeIf(pagamentoSelecionado -> Optional.ofNullable(pagamentoSelecionado.getId())
				.orElse(0L).equals(Optional.ofNullable(vendaPagamento.getId()).orElse(0L))
				&& pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento()));
	}

	public boolean comPagamentos() {
		if (!this.vendaPagamentoList.isEmpty()) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// The name is taken in order of precedence: the registered client, then nomeCliente, then
	// descricao, then CONSUMIDOR FINAL. When a client is set but its name is blank, clienteVenda
	// keeps that blank name.
	public void criarClienteDaVenda() {
		log.info("Criando cliente da venda");

		if (this.cliente != null) {
			this.clienteVenda = this.cliente.criarClienteVenda();
			if (StringUtils.isNotBlank(this.clienteVenda.getNome())) {
				this.descricao = this.clienteVenda.getNome();
				this.nomeCliente = this.clienteVenda.getNome();
			} else {
				this.descricao = "CONSUMIDOR FINAL";
				this.nomeCliente = "CONSUMIDOR FINAL";
			}
		} else {
			if (this.clienteVenda == null) {
				this.clienteVenda = new ClienteVenda();
			}
			if (StringUtils.isNotBlank(this.nomeCliente)) {
				this.descricao = this.nomeCliente;
				this.clienteVenda.setNome(this.nomeCliente);
			} else if (StringUtils.isNotBlank(this.descricao)) {
				this.nomeCliente = this.descricao;
				this.clienteVenda.setNome(this.descricao);
			} else {
				this.descricao = "CONSUMIDOR FINAL";
				this.nomeCliente = "CONSUMIDOR FINAL";
				this.clienteVenda.setNome("CONSUMIDOR FINAL");
			}
		}

		// This is a last guard, so descricao is never left blank after this method.
		if (!StringUtils.isNotBlank(this.descricao)) {
			this.descricao = "CONSUMIDOR FINAL";
		}

	}

	public BigDecimal calculaTotalCredito() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : vendaProdutoList) { // NOSONAR

			// A line without a surcharge is priced at the product's list credit price × quantity,
			// and the line's stored total is ignored.
			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else {
				totalSoma = totalSoma.add(produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade()));
			}

		}
		// HALF_DOWN rounds an exact half down, so 0.125 becomes 0.12, while the per-unit divisions
		// elsewhere use HALF_UP.
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	public BigDecimal calculaTotalAvista() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : vendaProdutoList) { // NOSONAR

			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().subtract(produto.getValorDesconto()));

			} else
				totalSoma = totalSoma.add(produto.getProduto().getPrecoVenda().multiply(produto.getQuantidade()));

		}
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	public BigDecimal calculaTotalAtacado() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : this.getVendaProdutoList()) { // NOSONAR

			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else {
				totalSoma = totalSoma.add(produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade()));
			}

		}
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	public void converterTotalCredito() {
		vendaProdutoList.stream().forEach(produto -> {
			// If a line has both a surcharge and a discount, only the surcharge is folded into the
			// total. The discount is then zeroed below and lost. converterTotalAvista checks the
			// discount first instead.
			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
				// Quantity must be nonzero, or the divide throws ArithmeticException. The unit
				// price is rounded to 2 places, but the total is kept as is, so unit times
				// quantity can differ from the total. For example, a total of 10.00 over quantity
				// 3 gives a unit of 3.33, and 3 × 3.33 = 9.99.
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else {
				BigDecimal total = produto.getValorTotal();
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				// The product's credit price works as a floor. If the current unit is below it,
				// the total is raised to credit price × quantity. A unit above the credit price is
				// never lowered.
				if (produto.getProduto().getPrecoVendaCredito().compareTo(unidade) > 0) {
					total = produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade());
					unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				}
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			}
			// The surcharge and discount are zeroed only after being folded into the total, so
			// recalculating them cannot apply them a second time.
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.setValorAcrescimos(BigDecimal.ZERO);
			produto.calculaDesconto();
			produto.calculaAcrescimos();
			produto.processarDescontoAcrescimos();
		});

		this.valorDesconto = BigDecimal.ZERO;
		this.valorAcrescimento = BigDecimal.ZERO;

	}

	public void converterTotalAvista() {
		vendaProdutoList.stream().forEach(produto -> {
			if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else {
				BigDecimal total = produto.getValorTotal();
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			}
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.setValorAcrescimos(BigDecimal.ZERO);
			produto.setInformadoDesconto(Boolean.FALSE);
			produto.calculaDesconto();
			produto.calculaAcrescimos();
			produto.processarDescontoAcrescimos();
		});
		this.valorDesconto = BigDecimal.ZERO;
		this.valorAcrescimento = BigDecimal.ZERO;

	}

}
