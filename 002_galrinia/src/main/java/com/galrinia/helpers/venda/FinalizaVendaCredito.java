package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;

import javax.swing.JDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finalizes a sale paid on credit. It returns -1 when the sale has no credit payment, 0 when the
 * operator goes back to the payment screen, and 1 when the sale is closed.
 */
public class FinalizaVendaCredito extends FinalizaVenda {

	private static final Logger log = LoggerFactory.getLogger(FinalizaVendaCredito.class);

	private TelaComPesquisaCliente tela;
	private Pagamento telaPagamento;
	private Window telaSobrepor;

	public FinalizaVendaCredito(FinalizaVenda proximo) {
		super(proximo);
	}

	@Override
	protected int finalizar(TelaComPesquisaCliente tela, Pagamento telaPagamento,
			Window telaSobrepor, Venda venda, VendaRepository repository) {
		
		log.info("FinalizaVendaCredito.finalizar");
		
		// These are kept in fields because the helper methods below use them rather than taking
		// them as parameters.
		this.tela = tela;
		this.telaSobrepor = telaSobrepor;
		this.telaPagamento = telaPagamento;

		// verifica se a venda é uma venda a crédito.
		if (!venda.isPagamentoCredito()) {
			return -1;
		}
		log.info("Venda com pagamento a crédito");
		// verifica se a venda possui um cliente anexado
		if (!venda.getVendaComCliente()) {
			return tratarVendaSemCliente(venda);
		}
		
		log.info("Venda com cliente");

		// processa a operação se a venda for a crédito e com cliente selecionado.
		return processarOperacao(venda, repository);
	}

	private int tratarVendaSemCliente(Venda venda) {
		MensagemUtil.mensagemGrande("Existe uma forma de pagamento à crédito, mas não existe nenhum cliente anexado na venda. "
				+ "Favor selecionar um cliente ou remover a forma de pagamento crédito");

		log.info("Cliente não selecionado para venda a crédito");

		JDialog janela = FormPesquisaCliente.getInstancia();
		// The current screen is handed to the customer search form before the dialog opens.
		FormPesquisaCliente.getInstancia().passarTela(tela);
		ChamarDialog.chamar(janela, true);

		// retorna para a tela de pagamento.
		telaPagamento.normalizarLancamento();
		return 0;
	}

	private int processarOperacao(Venda venda, VendaRepository repository) {
		log.info("Processando operação para venda com cliente");
		
		// verifica o crédito do cliente
		if (!venda.isPagamentoVerificaSaldoCliente() || VendaVerificaCreditoCliente.verificar(venda)) {
			return fecharVenda(telaSobrepor, venda, repository);
		}

		return tratarErroCreditoCliente(venda, repository);
	}

	private int tratarErroCreditoCliente(Venda venda, VendaRepository repository) {
		log.info("Erro na verificação de crédito do cliente");
		
		// houve erro na verificação, e o limite de crédito esta excedente,
		// como também o cliente possuem contas vencidas.
		if (venda.CLIENTE_LIMENTE_EXCEDIDO
				&& venda.CLIENTE_CONTA_VENCIDA) {
			exibirMensagemErroCliente("<font color=\"red\">O limite de crédito do cliente é insuficiente para realizar a compra."
					+ "<br/>Existem contas vencidas do cliente.</font>");

			return tratarSituacaoCreditoCliente(venda, repository, true, true);
			// houve um erro na verificação, e o limite de crédito está excedido.
		} else if (venda.CLIENTE_LIMENTE_EXCEDIDO) {
			exibirMensagemErroCliente("<font color=\"red\">O limite de crédito do cliente é insuficiente para realizar "
					+ "a compra!</font>");

			return tratarSituacaoCreditoCliente(venda, repository, true, false);

		} else if (venda.CLIENTE_CONTA_VENCIDA) {
			exibirMensagemErroCliente("Existem contas vencidas do cliente selecionado!");

			return tratarSituacaoCreditoCliente(venda, repository, false, true);
		}

		// When neither flag is set, this returns 0 without resetting the payment screen.
		return 0;
	}

	private void exibirMensagemErroCliente(String mensagem) {

		
		MensagemUtil.mensagemGrande(mensagem);
	}

	private int tratarSituacaoCreditoCliente(Venda venda, VendaRepository repository,
			boolean limiteExcedido, boolean contaVencida) {
		// && binds tighter than ||, so this reads as (limit exceeded and clienteComLimite) or
		// (overdue and clienteComContaAtrasa). If neither holds, the operator goes back to the
		// payment screen.
		if (limiteExcedido && venda.clienteComLimite()
				|| contaVencida && venda.clienteComContaAtrasa()) {
			// When the configuration requires a password to release a blocked customer, the sale
			// goes back to the payment screen. Otherwise it closes despite the credit problem.
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarSenhaLiberarClienteBloqueado()) {
				// retorna para a tela de pagamento
				telaPagamento.normalizarLancamento();
				return 0;
			} else {
				return fecharVenda(telaSobrepor, venda, repository);

			}
		}
		telaPagamento.normalizarLancamento();
		return 0;
	}

	// função que fecha venda a crédito, ou seja, define todas as prestações da
	// venda à crédito.
	public int fecharVenda(Window tela, Venda venda, VendaRepository repository) {
		try {
			log.info("FinalizaVendaCredito.fecharVenda");

			// Both branches run the same finalization, so a sale already in FECHADA state is
			// processed and saved again.
			if (!venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
				return processarFinalizacaoDaVenda(venda, repository);
			}
			
			log.info("Venda já fechada");
			processarFinalizacaoDaVenda(venda, repository);

			// retorna 1 (um) indicando a finalização da venda.
			return 1;
		} catch (Exception e) {
			log.error("Erro ao finalizar venda", e);

			NotifyManager.aviso(tela, e.getMessage());

			telaPagamento.normalizarLancamento();
			return 0;
		}

	}

	
	/**
	 * The order matters. The state is set to FECHADA before gravar, so the saved record is closed.
	 * Stock is lowered last, so a save failure throws before any stock changes.
	 */
	private int processarFinalizacaoDaVenda(Venda venda, VendaRepository repository) throws Exception {
		venda.fecharVendaCredito();

		venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		
		log.info("Iniciando gravacao da venda no banco de dados");
		// grava a venda no banco de dados.
		venda.gravar(repository);
		log.info("Venda gravada, processando pós gravação");
		
		venda.processarPosGravar(telaSobrepor);
		log.info("Venda processada, finalizando venda");
		
		// baixa o estoque dos produtos.
		VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());

		return 1;
	}

}
