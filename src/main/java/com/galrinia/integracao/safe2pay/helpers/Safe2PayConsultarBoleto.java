/*
 * Refreshes a boleto charge from the provider and, when it comes back paid, settles the local
 * receivable. Both entry points fetch the charge by its id and copy status, id, links and payment
 * date onto it through the converter. They then save it with a shared static repository and run
 * CobrancaIntegracaoQuitarContaReceber if the status is PAGO. The consultar method wraps this in a
 * busy indicator and an error dialog; consultaSilenciosa logs failures to stderr and raises an
 * alert notification.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.boleto.consulta.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

public class Safe2PayConsultarBoleto {
	/**
	 * A single repository instance serves every call of both methods for the life of the class.
	 */
	private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
	public static void consultar(CobrancaIntegracao cobranca) {
	    ProcessandoRotina.exibir("Consultando cobranca Safe2Pay...");
	    String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
	    try {		
	      Response response = Safe2PayUtils.consultarBoleto(TOKEN, cobranca.getChargeId());	
	      // Work goes ahead only when the reply has no error flag. A flagged reply is dropped
	      // without touching the charge and without telling the user.
	      if (!response.getHasError()) {
	    	  Safe2PayConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
				// The save comes before settlement, so status and links are stored even when the
				// charge is unpaid or settlement throws.
				repository.salvar(cobranca);

				if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
					// Settlement runs when the charge created its receivable directly, or
					// otherwise when it has a linked title. A paid charge with neither is saved
					// but not settled.
					if (cobranca.getCriadaContaReceberDireto()) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					} else if (cobranca.getTitulo() != null) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					}
				}
	      }
	    } catch (Safe2PayApiExcecao ex) {
	    	DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Safe2Pay\n"+ex.getMessage());
	    } finally {
	      ProcessandoRotina.fechar();
	    }		  	
	}
	
	public static void consultaSilenciosa(CobrancaIntegracao cobranca) {
	    String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
	    try {		
	      Response response = Safe2PayUtils.consultarBoleto(TOKEN, cobranca.getChargeId());	
	      // Here only a null reply is skipped. A reply flagged with an error still goes to the
	      // converter, which marks the charge NAO_ENCONTRADA if the reply carries no detail, and
	      // that status is saved.
	      if (response != null) {
	    	  Safe2PayConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
				repository.salvar(cobranca);

				if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
					if (cobranca.getCriadaContaReceberDireto()) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					} else if (cobranca.getTitulo() != null) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					}
				}
	      }
	    } catch (Safe2PayApiExcecao ex) {
     	  System.err.println("Ocorreu um problema ao consultar a cobrança junto ao Safe2Pay\n"+ex.getMessage());
     	  MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao consultar cobrança no Safe2Pay");
     	  alerta.notificar(ex.getMessage());
	    }
	}

}
