/*
 * Checks a Produto for required catalogue, tax and pricing fields and shows failures in the shared
 * FormValidador dialog. validar replaces erros and runs ten checks, adding a message and a "\n"
 * entry for each failure, so three missing fields give six entries. exibirErros shows the list
 * from the last validar call on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorProduto {

	private List<String> erros;

	public boolean validar(final Produto produto) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(produto.getDescricao())) {
			erros.add("Falta preencher o campo descrição do produto");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(produto.getCodigo())) {
			erros.add("Não foi informado código do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(produto.getCest())) {
			erros.add("Não foi informado o código cest do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// getFornecedores() must return a list, not null, since isEmpty is called on it directly;
		// an empty list fails the check.
		if (produto.getFornecedores().isEmpty()) {
			erros.add("Não foi informado nenhum fornecedor para o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (produto.getUnidade() == null) {
			erros.add("Não foi informado a uniddade de venda do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (produto.getTipoItem() == null) {
			erros.add("Não foi informado o tipo do item do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Numeric fields from here on are tested only for null, so a zero fator de conversão or a
		// preço de venda below preço de custo passes.
		if (produto.getFatorConversao() == null) {
			erros.add("Não foi informado o fator de conversão do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (produto.getMargemLucro() == null) {
			erros.add("Não foi informado a margem de lucro para o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (produto.getPrecoVenda() == null) {
			erros.add("Não foi informado um preço de venda para o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (produto.getPrecoCusto() == null) {
			erros.add("Não foi informado um preço de custo para o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
