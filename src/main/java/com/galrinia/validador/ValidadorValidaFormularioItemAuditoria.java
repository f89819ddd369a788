/*
 * Checks the raw text typed into an audit item form, the product code and the quantity, along with
 * the audit the item will be added to. validar fills the message list and returns whether all
 * checks passed. exibirErros shows that list in the shared FormValidador dialog.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorValidaFormularioItemAuditoria {

	private List<String> erros;

	public boolean validar(String codigo, String quantidade, ProdutoAuditoria auditoria) {
		erros = new ArrayList<String>();
		Boolean retorno = true;
		
		
		if (StringUtils.isBlank(codigo)) {
			erros.add("Não foi informado o codigo para buscar o produto!");
			erros.add("\n");
			retorno = false;
		}
		
		if (StringUtils.isBlank(quantidade)) {
			erros.add("Não foi informado a quantidade para auditar o produto!");
			erros.add("\n");
			retorno = false;
		} else {
			// Only non-blank text reaches the parse; "-2" fails, while "0" passes because
			// compareTo returns 0. Text that BigDecimal cannot parse throws NumberFormatException
			// out of validar instead of adding a message.
			if(new BigDecimal(quantidade).compareTo(BigDecimal.ZERO) < 0)
			{
				erros.add("Quantidade menor que ZERO!");
				erros.add("\n");
				retorno = false;
			}
		}
		
		
		if (auditoria == null) {
			erros.add("Não foi informado a auditoria para incluir o item!");
			erros.add("\n");
			retorno = false;
		} 

		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
