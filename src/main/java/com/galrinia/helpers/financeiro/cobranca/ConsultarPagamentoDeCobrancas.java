/*
 * Polls Juno for the payment state of each stored charge whose status is ATIVA, and then of each
 * one whose status is PENDENTE, under a progress display that opens at the start and closes at the
 * end. Each record is routed by its charge type to a boleto-Pix query or a Pix query, and either
 * query may change the record's status in memory. The shared repository then saves the record only
 * when its status moved to something other than PAGO. Other charge types pass through untouched.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.juno.JunoConsultarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoConsultarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class ConsultarPagamentoDeCobrancas {
	
	/**
	 * Shared static repository that loads the ATIVA and PENDENTE batches and saves changed
	 * records.
	 */
	private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
	
	public static void consultar(){
		
		ProcessandoRotina.exibir("Consultando cobranças de boletos Juno");
				
	    List<CobrancaIntegracao> registros = repository.porEstado(StatusCobrancaEnum.ATIVA);
		
	    registros.forEach(registro -> {
			
			// The status is captured before the query so that the save test after the switch can
			// tell whether the integration changed it.
			StatusCobrancaEnum status = registro.getStatusCobranca();
			
			switch (registro.getTipoCobranca()) {
	    	
				case JUNO_BOLETO_PIX:
					processar(registro);
				break;
					
				case JUNO_PIX:
					processarPix(registro);
		    	break;
				
				default:
				break;
			}
			// Saves only on a real change. For example, ATIVA becoming NAO_ENCONTRADA is saved,
			// while an unchanged ATIVA or a move to PAGO is not saved here.
			if (! status.equals(registro.getStatusCobranca())
			&& !registro.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
				repository.salvar(registro);
			}
			
		});	
	    
	    // The second pass applies the same routing and save rule to the PENDENTE batch, which is
	    // loaded only after the first pass has finished saving.
	    List<CobrancaIntegracao> registrosPendentes = repository.porEstado(StatusCobrancaEnum.PENDENTE);
		
	    registrosPendentes.forEach(registro -> {
			
			StatusCobrancaEnum status = registro.getStatusCobranca();
			
			switch (registro.getTipoCobranca()) {
	    	
				case JUNO_BOLETO_PIX:
					processar(registro);
				break;
					
				case JUNO_PIX:
					processarPix(registro);
		    	break;
				
				default:
				break;
			}
			if (! status.equals(registro.getStatusCobranca())
			&& !registro.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
				repository.salvar(registro);
			}
			
		});	
		
		ProcessandoRotina.fechar();
		
	}
	
	private static void processar(CobrancaIntegracao registro) {
		// API and authorization errors are logged to stderr and raised as an alert, but these
		// handlers leave the status as they found it.
		try {
			
			JunoConsultarBoletoPixCobrancaIntegracao.consultar(registro);
			
		} catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
			
			System.err.println("Houve um problema na consulta da cobrança identificada ID "+registro.getIdentificador()
								+"\n"+ex.getMessage());
			
			MensagemDeAlerta alerta = new MensagemDeAlerta("Problemas ao consultar cobrança");
			alerta.notificar(ex.getMessage());
			
		} catch (JunoApiNaoEncontradoExcecao ex) {
			
			System.err.println("Cobrança não localizada no Juno ID "+registro.getIdentificador()
								+"\n"+ex.getMessage());
			
			MensagemDeAlerta alerta = new MensagemDeAlerta("Cobrança não trasmitida");
			alerta.notificar("Cobrança não foi localizada junto a Juno");
			
			// A charge Juno reports as missing is marked NAO_ENCONTRADA. That differs from both
			// ATIVA and PENDENTE and is not PAGO, so the caller saves it.
			registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
			
		}
	}
	
	private static void processarPix(CobrancaIntegracao registro){
		try {
			
			JunoConsultarPixCobrancaIntegracao.consultar(registro);
			
		} catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
			
			System.err.println("Houve um problema na consulta da cobrança pix identificada ID "+registro.getIdentificador()
								+"\n"+ex.getMessage());
			
			MensagemDeAlerta alerta = new MensagemDeAlerta("Problemas ao consultar cobrança");
			alerta.notificar(ex.getMessage());
			
		} catch (JunoApiNaoEncontradoExcecao ex) {
			
			System.err.println("Cobrança pix não localizada no Juno ID "+registro.getIdentificador()
								+"\n"+ex.getMessage());
			
			MensagemDeAlerta alerta = new MensagemDeAlerta("Cobrança pix não trasmitida");
			alerta.notificar("Cobrança não foi localizada junto a Juno");
			
			registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
			
		}
	}
}
