/*
 * Records a cash withdrawal (sangria) of the given amount. One overload targets the current
 * register in FormPrincipal.CAIXA and tries to open one first if none is set. The other overload
 * targets a register passed in by the caller. Both build a CaixaSangria with the user's
 * description or a generated one. They check the register's total from CaixaTotalizarNativo unless
 * the configuration allows withdrawing without a balance check. They then save it, reload the
 * register parameters and print a receipt if that parameter is set. Failures are shown in dialogs,
 * not thrown.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Optional;

public class CaixaRealizarSangria {

	public static void sangria(BigDecimal valor, String descricaoSangria) {

		// Se não houver caixa ele abre na hora
		if (Optional.ofNullable(FormPrincipal.CAIXA).isPresent() == false) {
			CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
			caixaAbrirCaixa.abrirCaixa();
		}

		// This is read only after the opening attempt, so whatever that step stored in
		// FormPrincipal.CAIXA is used.
		Caixa caixa = FormPrincipal.CAIXA;

		// Montando o objeto da sangria
		CaixaSangria caixaSangria = new CaixaSangria();

		// descricaoSangria must not be null. An empty string gives a generated text with the
		// logged-in username and the current local date-time.
		if (descricaoSangria.length() < 1) {
			String descricao = "SANGRIA DO CAIXA" + "- " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: "
					+ new Date().toLocaleString();
			caixaSangria.setDescricao(descricao);
		} else {
			caixaSangria.setDescricao(descricaoSangria);
		}

		caixaSangria.setCaixa(caixa);
		caixaSangria.setValor(valor);
		caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
		caixaSangria.setDataCriacao(LocalDateTime.now());

		// Realizando a sangria no caixa aberto
		try {

			// The total is computed just before the check, so it reflects movements up to this
			// moment.
			CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixa.getId());

			// Verificando se o valor da sangria não é maior que o valor do caixa
			if (caixaTotalizado.getTotal().compareTo(valor) < 0
					&& !FormPrincipal.EMPRESA_CONFIGURACAO.isFazerSangriaSemValidarSaldo()) {
				// This runs when the total is below the amount and the check is enabled. For
				// example, a total of 100.00 and an amount of 150.00 gives a negative compareTo,
				// so nothing is saved.
				MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
			} else {

				CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
				// The withdrawal is saved before the parameters are reloaded. The print check
				// therefore uses the current setting.
				caixaSangriaController.salvar(caixaSangria);

				//Atualiza parâmetros
				FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
				
				//Força impressao com parametro setado
				if(FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()){
					caixaSangria.imprimeSangria();
				}
				 

			}

		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {
			// Other failures, including ones from saving or printing, are shown in a dialog and
			// not passed to the caller.
			DialogExcecao.show(ex);
		} 

	}
	
	/**
	 * This overload never opens a register. It uses caixaDetalhado, which may be any register, not
	 * just the current one.
	 */
	public static void sangria(BigDecimal valor, String descricaoSangria, Caixa caixaDetalhado) {

		
		// The total is computed outside the try block, so a failure here reaches the caller
		// instead of being shown in a dialog.
		CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixaDetalhado.getId());

		// Montando o objeto da sangria
		CaixaSangria caixaSangria = new CaixaSangria();

		if (descricaoSangria.length() < 1) {
			String descricao = "SANGRIA DO CAIXA" + "- " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: "
					+ new Date().toLocaleString();
			caixaSangria.setDescricao(descricao);
		} else {
			caixaSangria.setDescricao(descricaoSangria);
		}

		// The withdrawal is tied to the register passed in, not to FormPrincipal.CAIXA.
		caixaSangria.setCaixa(caixaDetalhado);
		caixaSangria.setValor(valor);
		caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
		caixaSangria.setDataCriacao(LocalDateTime.now());

		// Realizando a sangria no caixa informado
		try {

			// Verificando se o valor da sangria não é maior que o valor do caixa
			if (caixaTotalizado.getTotal().compareTo(valor) < 0
					&& !FormPrincipal.EMPRESA_CONFIGURACAO.isFazerSangriaSemValidarSaldo()) {
				MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
			} else {

				CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
				caixaSangriaController.salvar(caixaSangria);

				//Atualiza parâmetros
				FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();

				//Força impressao com parametro setado
				if(FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()){
					caixaSangria.imprimeSangria();
				}
				 

			}

		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {
			DialogExcecao.show(ex);
		} 

	}

}
