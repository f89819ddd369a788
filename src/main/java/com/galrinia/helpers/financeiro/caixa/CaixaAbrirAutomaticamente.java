/*
 * Closes a cash register left open and opens a new one, but only when the system parameters turn
 * on automatic opening and closing. In store mode (getModoLoja) it works on the CENTRAL register
 * type under a fixed station key; otherwise it works on the PDV type under this machine's name.
 * Before closing, it sums the current register's closed-sale payments into valorFechamento, which
 * is passed to CaixaController as the closing amount. The shared FormPrincipal.CAIXA is set to
 * null after a successful close and then set to the new register once it is saved. A new register
 * is not opened if the close fails.
 */
package com.galrinia.helpers.financeiro.caixa;

import static com.galrinia.formulario.FormPrincipal.CAIXA;
import static com.galrinia.formulario.FormPrincipal.PARAMETRO_SISTEMA;
import static com.galrinia.formulario.FormPrincipal.USUARIO_AUTENTICADO;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CaixaAbrirAutomaticamente {

	private final Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * Per-payment-form totals, recomputed by somarValoresDoCaixa before each close; between calls
	 * they keep their last values.
	 */
	private BigDecimal valorVendasDinheiro = BigDecimal.ZERO;
	private BigDecimal valorVendasCartao = BigDecimal.ZERO;
	private BigDecimal valorVendasCheque = BigDecimal.ZERO;
	/**
	 * Sum of the three totals above, and the only one passed out of the class.
	 */
	private BigDecimal valorFechamento = BigDecimal.ZERO;

	public CaixaAbrirAutomaticamente() {
		log.setLevel(Level.INFO);
	}

	public void processar() {
		// Loads the register parameters before the two flags below are read.
		PARAMETRO_SISTEMA.lerParametrosCaixa();
		if (PARAMETRO_SISTEMA.getAbrirFecharCaixaAutomatico()) {
			if (PARAMETRO_SISTEMA.getModoLoja()) {
				// A register still open is closed first. If that close fails, nothing new is
				// opened: verificaCaixasCentral true and fecharCaixaCentral false ends with no
				// call to abrirCaixaCentral.
				if (verificaCaixasCentral()) {
					if (fecharCaixaCentral()) {
						abrirCaixaCentral();
					}
				} else {
					abrirCaixaCentral();
				}
			} else {
				if (verificaCaixas()) {
					if (fecharCaixa()) {
						abrirCaixa();
					}
				} else {
					abrirCaixa();
				}
			}
		}

	}

	private void abrirCaixa() {

		CaixaController controller = new CaixaController();
		Caixa caixa = new Caixa();
		// The user is reloaded from the repository by the authenticated user's id and is not taken
		// from USUARIO_AUTENTICADO directly.
		Usuario usuarioLogado = new UsuarioRepository().peloId(USUARIO_AUTENTICADO.getId());
		caixa.setUsuario(usuarioLogado);
		caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
		caixa.setDtAbertura(Calendar.getInstance().getTime());
		caixa.setEstacaoTrabalho(DadosEstacao.NOME_MAQUINA);
		// Every automatic register opens with a zero amount.
		caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
		caixa.setTipoCaixa(ETipoCaixa.PDV);
		caixa.setStatus(true);
		try {
			controller.salvar(caixa);
			// CAIXA changes only after salvar returns. On an exception the error dialog is shown
			// and CAIXA keeps its prior value, which is null after a successful close.
			CAIXA = caixa;
		} catch (Exception ex) {
			DialogExcecao.show(ex);
		}
	}

	private void abrirCaixaCentral() {
		CaixaController controller = new CaixaController();
		Caixa caixa = new Caixa();
		Usuario usuarioLogado = new UsuarioRepository().peloId(USUARIO_AUTENTICADO.getId());
		caixa.setUsuario(usuarioLogado);
		caixa.setDescricao("CENTRAL " + Calendar.getInstance().getTime().toLocaleString());
		caixa.setDtAbertura(Calendar.getInstance().getTime());
		// A fixed station key, the CENTRAL constant's text, replaces the machine name;
		// fecharCaixaCentral closes with the same key.
		caixa.setEstacaoTrabalho(ETipoCaixa.CENTRAL.toString());
		caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
		caixa.setTipoCaixa(ETipoCaixa.CENTRAL);
		caixa.setStatus(true);

		try {
			controller.salvar(caixa);
			CAIXA = caixa;
		} catch (Exception ex) {
			DialogExcecao.show(ex);
		}
	}

	private boolean verificaCaixas() {
		return VerificaCaixaAberto.caixaAbertoAnterior();
	}

	private boolean verificaCaixasCentral() {
		return VerificaCaixaAberto.caixaAbertoAnteriorCentral();
	}

	/**
	 * Totals are summed before closing because valorFechamento is passed to fecharCaixasAbertos.
	 * CAIXA is cleared only when the close succeeds. False only when the close fails.
	 */
	private boolean fecharCaixa() {
		somarValoresDoCaixa();
		// Creates a DadosEstacao before its static NOME_MAQUINA is read below; the instance itself
		// is discarded.
		new DadosEstacao();
		CaixaController controller = new CaixaController();
		// Checks again for open registers. If none are open, nothing is closed and true is
		// returned, so processar still opens a new one.
		if (verificaCaixas()) {
			try {
				controller.fecharCaixasAbertos(valorFechamento, ETipoCaixa.PDV, DadosEstacao.NOME_MAQUINA);
				CAIXA = null;
			} catch (Exception ex) {
				DialogExcecao.show(ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * Same steps as fecharCaixa for the CENTRAL type, except that a failure is shown as a large
	 * message and logged at error level instead of in the exception dialog.
	 */
	private boolean fecharCaixaCentral() {
		somarValoresDoCaixa();
		new DadosEstacao();
		CaixaController controller = new CaixaController();
		if (verificaCaixasCentral()) {
			try {
				controller.fecharCaixasAbertos(valorFechamento, ETipoCaixa.CENTRAL, ETipoCaixa.CENTRAL.toString());
				CAIXA = null;
			} catch (Exception ex) {
				MensagemUtil.mensagemGrande(ex.getMessage());
				log.error("Erro ao fechar caixa", ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * Loads the payments of the current CAIXA and sums them by NF-e payment form, counting only
	 * payments whose sale is FECHADA. Null entries are skipped, and other payment forms never
	 * reach valorFechamento. Example: cash 50 and 20, debit 30, credit 10 on an unclosed sale
	 * gives dinheiro 70, cartao 30, cheque 0, fechamento 100.
	 */
	private void somarValoresDoCaixa() {

		VendaPagamentoRepository vpRepository = new VendaPagamentoRepository();

		List<VendaPagamento> vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixa(CAIXA);

		// Starting the reduce from ZERO makes an empty list sum to 0.
		valorVendasDinheiro = vendasPagamentoPorCaixa.stream()
				.filter(vp -> vp != null
						&& vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
						&& vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		// Debit and credit both count as card. The parentheses around the OR make the FECHADA
		// check apply to both.
		valorVendasCartao = vendasPagamentoPorCaixa.stream()
				.filter(vp -> vp != null
						&& (vp.getTipoPagamento().getFormaPagamento().getFormaNFe()
								.equals(EFormaPagamento.CARTAO_DE_DEBITO)
						|| vp.getTipoPagamento().getFormaPagamento().getFormaNFe()
								.equals(EFormaPagamento.CARTAO_DE_CREDITO))
								&& vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		valorVendasCheque = vendasPagamentoPorCaixa.stream()
				.filter(vp -> vp != null
						&& vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
						&& vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		valorFechamento = valorVendasDinheiro.add(valorVendasCartao).add(valorVendasCheque);
	}
}
