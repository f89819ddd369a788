/*
 * Validates a delivery record's text fields, client, driver and value, then asks
 * ConsultaRegistroDeEntrega whether an entry with the same identifiers is already registered.
 * Messages accumulate in the instance list, so exibirErros, which plays an error sound first, can
 * show them all in the shared FormValidador dialog. The lookup runs even when earlier checks
 * failed and receives whatever invoice, order and sale values the record holds.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.helpers.entrega.ConsultaRegistroDeEntrega;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorRegistroDeEntrega {

	private List<String> erros;

	public boolean validar(RegistroDeEntrega objeto) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (StringUtils.isBlank(objeto.getDescricao())) {
			erros.add("Falta preencher o campo descrição do objeto");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(objeto.getPedido())) {
			erros.add("Não foi informado o número do pedido do objeto!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(objeto.getNumeroNota())) {
			erros.add("Não foi informado o número da nota do objeto!");
			erros.add("\n");
			retorno = false;
		}

		if (objeto.getCliente() == null) {
			erros.add("Não foi informado o Cliente do objeto!");
			erros.add("\n");
			retorno = false;
		}

		if (objeto.getMotorista() == null) {
			erros.add("Não foi informado o motorista do objeto!");
			erros.add("\n");
			retorno = false;
		}

		if (objeto.getValor() == null) {
			erros.add("Não foi informado um valor para o objeto!");
			erros.add("\n");
			retorno = false;
		}

		// Impede registrar de novo uma entrega com a mesma nota, pedido ou venda
		if (ConsultaRegistroDeEntrega.consultar(objeto.getNumeroNota(), objeto.getPedido(), objeto.getIdvenda(), objeto.getId())) {
			// Besides the three keys, the record's own id goes to the lookup; a true result adds a
			// heading followed by the order, invoice and sale lines.
			erros.add("Entrega já foi registrada entrada!");
			erros.add("\n");
			erros.add("Pedido : " + objeto.getPedido());
			erros.add("\n");
			erros.add("Nota  : " + objeto.getNumeroNota());
			erros.add("\n");
			// With no sale id an empty string is still added, so for order 15 with no sale the
			// message ends with an empty line plus its "\n" entry.
			erros.add((objeto.getIdvenda() != null ? ("Venda : " + objeto.getIdvenda()) : ""));
			erros.add("\n");
			retorno = false;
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
