package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

/**
 * Checks that a ContaReceber has every required field before it is used, and shows any failures in
 * the shared FormValidador dialog after an error sound. validar replaces erros and runs all ten
 * checks, adding a message and a "\n" entry for each null field, so a fully empty conta yields
 * twenty entries. exibirErros needs a prior validar call on the same instance.
 */
public class ValidadorContaReceber {

	private List<String> erros;

	public boolean validar(final ContaReceber conta) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (conta.getCliente() == null) {
			erros.add("Falta preencher o cliente da conta");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}

		if (conta.getDataCriacao() == null) {
			erros.add("Falta preencher a data de criação da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getDataVencimento() == null) {
			erros.add("Falta preencher a data de vencimento da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Only null is rejected, so an empty or whitespace-only descrição passes, unlike the
		// isBlank checks on text elsewhere.
		if (conta.getDescricao() == null) {
			erros.add("Falta preencher a descrição da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getEstado() == null) {
			erros.add("Falta preencher o estado da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getParcela() == null) {
			erros.add("Falta preencher o número da parcela da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getReferencia() == null) {
			erros.add("Falta preencher a referência da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getTipoContaReceber() == null) {
			erros.add("Falta preencher o tipo de conta");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Only presence is tested; a zero or negative valor passes.
		if (conta.getValor() == null) {
			erros.add("Falta preencher o valor da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (conta.getTipoPagamento() == null) {
			erros.add("Falta preencher o tipo de pagamento da conta ");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}

		return retorno;
	}

	public void exibirErros() {

		TocaAudio tocaAudio = new TocaAudio();
		tocaAudio.error();

		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
