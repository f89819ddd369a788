/*
 * Opens a new cash register for the logged-in user, but only when the user's group has the
 * open-register permission. The register is saved through CaixaController and stored in the shared
 * FormPrincipal.CAIXA. The PDV methods either build a register or fill one the caller passes in.
 * abrirCaixaCentral builds a CENTRAL register and, when the company configuration asks for it,
 * first requires authorization through a dialog. Each method names the station through
 * montarNomeCaixa. After saving, each sends an opening WhatsApp notice when both company flags are
 * on. Failures are printed and shown to the user, not rethrown.
 */
package com.galrinia.helpers.financeiro.caixa;

import static com.galrinia.formulario.FormPrincipal.CAIXA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;
import static com.galrinia.formulario.FormPrincipal.USUARIO_AUTENTICADO;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.notificacao.NotificarAberturaCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.Calendar;

import javax.swing.JOptionPane;

public class CaixaAbrirCaixa {

	/**
	 * CAIXA is set only after a successful save. The WhatsApp notice is sent only when both
	 * company flags are on. Errors are printed to stderr, shown to the user and never reach the
	 * caller. If the notice throws, CAIXA stays set.
	 */
	public void abrirCaixa() {
		// Without the permission this method does nothing and shows no message, unlike
		// abrirCaixaCentral.
		if (USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
			CaixaController controller = new CaixaController();
			Caixa caixa = new Caixa();
			caixa.setUsuario(USUARIO_AUTENTICADO);
			caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
			caixa.setDtAbertura(Calendar.getInstance().getTime());
			String estacao = montarNomeCaixa();
			caixa.setEstacaoTrabalho(estacao);
			caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
			caixa.setTipoCaixa(ETipoCaixa.PDV);
			caixa.setStatus(true);
			try {
				controller.salvar(caixa);
				CAIXA = caixa;
				if (EMPRESA.getWhatsAppAtivarNotificacao() && EMPRESA.getWhatsAppANotificarCaixa()) {
					NotificarAberturaCaixa notificador = new NotificarAberturaCaixa(caixa);
					notificador.enviar();
				}

				// ProcessandoRotina is closed here only when the save and the notice both succeed.
				ProcessandoRotina.fechar();
			} catch (Exception ex) {
				System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
				MensagemUtil.mensagemGrande("Erro ao abrir o caixa: " + ex.getMessage());
			}
		}
	}

	/**
	 * Runs the same steps as abrirCaixa(), with the station name also taken from montarNomeCaixa.
	 */
	public void abrirCaixaNomeEstacao() {

		if (USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
			CaixaController controller = new CaixaController();
			Caixa caixa = new Caixa();
			caixa.setUsuario(USUARIO_AUTENTICADO);
			caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
			caixa.setDtAbertura(Calendar.getInstance().getTime());
			String estacao = montarNomeCaixa();
			caixa.setEstacaoTrabalho(estacao);
			caixa.setEstacaoTrabalho(estacao);
			caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
			caixa.setTipoCaixa(ETipoCaixa.PDV);
			caixa.setStatus(true);
			try {
				controller.salvar(caixa);
				CAIXA = caixa;
				if (EMPRESA.getWhatsAppAtivarNotificacao() && EMPRESA.getWhatsAppANotificarCaixa()) {
					NotificarAberturaCaixa notificador = new NotificarAberturaCaixa(caixa);
					notificador.enviar();
				}

				ProcessandoRotina.fechar();
			} catch (Exception ex) {
				System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
				MensagemUtil.mensagemGrande("Erro ao abrir o caixa: " + ex.getMessage());
			}
		}
	}

	/**
	 * Fills a Caixa supplied by the caller, overwriting its user, description, opening date,
	 * station, opening value, type and status; other fields set by the caller are kept. The
	 * description is built with DataUtil.asString on LocalDateTime instead of Date.toLocaleString.
	 */
	public void abrirCaixa(Caixa caixa) {
		if (USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
			CaixaController controller = new CaixaController();

			caixa.setUsuario(USUARIO_AUTENTICADO);
			caixa.setDescricao("CAIXA CRIADO EM " + DataUtil.asString(LocalDateTime.now()));
			caixa.setDtAbertura(Calendar.getInstance().getTime());
			String estacao = montarNomeCaixa();
			caixa.setEstacaoTrabalho(estacao);
			caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
			caixa.setTipoCaixa(ETipoCaixa.PDV);
			caixa.setStatus(true);
			try {
				controller.salvar(caixa);
				CAIXA = caixa;
				if (EMPRESA.getWhatsAppAtivarNotificacao() && EMPRESA.getWhatsAppANotificarCaixa()) {
					NotificarAberturaCaixa notificador = new NotificarAberturaCaixa(caixa);
					notificador.enviar();
				}
				ProcessandoRotina.fechar();
			} catch (Exception ex) {
				System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
				MensagemUtil.mensagemGrande("Erro ao abrir o caixa: " + ex.getMessage());
			}
		}
	}

	/**
	 * A single register per station takes precedence over per-user registers. With per-user
	 * registers on, the name is the user id, an underscore, and the trimmed username with spaces
	 * replaced: id 7 and username " loja 2 " gives "7_loja_2". Otherwise the machine name is used.
	 */
	private String montarNomeCaixa() {
		String estacao = DadosEstacao.NOME_MAQUINA;
		if (EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao()) {
			estacao = DadosEstacao.NOME_MAQUINA;
		} else if (EMPRESA_CONFIGURACAO.getHabilitarCaixaPorUsuarioEmCadaEstacao()) {
			estacao = USUARIO_AUTENTICADO.getId() + "_"
					+ USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
		} else if (EMPRESA_CONFIGURACAO.getHabilitarCaixaPorUsuarioEmCadaEstacao()) {
			estacao = USUARIO_AUTENTICADO.getId() + "_"
					+ USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
		} else {
			estacao = DadosEstacao.NOME_MAQUINA;
		}
		return estacao;
	}

	/**
	 * When the user lacks the permission, a message is shown here, unlike in the PDV methods.
	 */
	public void abrirCaixaCentral() {
		if (USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa()) {
			if (EMPRESA_CONFIGURACAO.getSolicitarSenhaAbrirCaixaCentral()) {
				// When the authorization dialog returns false, nothing is built or saved and CAIXA
				// is left unchanged, with no message.
				if (ChamarDialog.confirmarAutorizacao()) {

					CaixaController controller = new CaixaController();
					Caixa caixa = new Caixa();
					caixa.setUsuario(USUARIO_AUTENTICADO);
					caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());

					// The station comes from montarNomeCaixa, not from the fixed CENTRAL key that
					// CaixaAbrirAutomaticamente uses.
					String estacao = montarNomeCaixa();
					caixa.setEstacaoTrabalho(estacao);

					caixa.setDtAbertura(Calendar.getInstance().getTime());
					caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
					caixa.setTipoCaixa(ETipoCaixa.CENTRAL);
					caixa.setStatus(true);
					try {
						controller.salvar(caixa);
						CAIXA = caixa;

						if (EMPRESA.getWhatsAppAtivarNotificacao() && EMPRESA.getWhatsAppANotificarCaixa()) {
							NotificarAberturaCaixa notificador = new NotificarAberturaCaixa(caixa);
							notificador.enviar();
						}

					} catch (Exception ex) {
						// In this method ProcessandoRotina is closed only when the save or the
						// notice throws.
						ProcessandoRotina.fechar();
						System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
						MensagemUtil.mensagemGrande("Erro ao abrir o caixa: " + ex.getMessage());
					}
				}
			} else {
				CaixaController controller = new CaixaController();
				Caixa caixa = new Caixa();
				// This is the same static user as the imported USUARIO_AUTENTICADO.
				caixa.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
				caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
				String estacao = montarNomeCaixa();
				caixa.setEstacaoTrabalho(estacao);
				caixa.setDtAbertura(Calendar.getInstance().getTime());
				caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
				caixa.setTipoCaixa(ETipoCaixa.CENTRAL);
				caixa.setStatus(true);
				try {
					controller.salvar(caixa);
					CAIXA = caixa;

					if (EMPRESA.getWhatsAppAtivarNotificacao() && EMPRESA.getWhatsAppANotificarCaixa()) {
						NotificarAberturaCaixa notificador = new NotificarAberturaCaixa(caixa);
						notificador.enviar();
					}

				} catch (Exception ex) {
					ProcessandoRotina.fechar();
					System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
					MensagemUtil.mensagemGrande("Erro ao abrir o caixa: " + ex.getMessage());
				}
			}
		} else {
			MensagemUtil.mensagemGrande(
					"Não existe caixa central aberto e o usuário autenticado não possui permissão de abrir caixa");
		}
	}

	/**
	 * Any answer other than YES returns without opening a register. YES still goes through the
	 * permission and authorization checks in abrirCaixaCentral.
	 */
	public void abrirCaixaCentralConfirmando() {
		if (MensagemUtil.mensagemConfirmacao("Não existe caixa [CENTRAL PRÉ-VENDA] para essa estação.<br/>"
				+ "Deseja abrir um novo caixa  ?") == JOptionPane.YES_OPTION) {
			abrirCaixaCentral();
		}
	}
}
