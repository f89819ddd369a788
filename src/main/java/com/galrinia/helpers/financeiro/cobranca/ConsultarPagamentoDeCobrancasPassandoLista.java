/*
 * Queries the payment state of a caller-supplied list of charges instead of loading them from the
 * repository, under one progress display that closes at the end. Each record's charge type selects
 * Juno boleto-Pix, Juno Pix, Asaas boleto or Safe2Pay boleto handling, and any other type is
 * skipped. After each query the record is saved only if its status changed to something other than
 * PAGO. The Juno handlers turn API failures into alerts and mark not-found charges NAO_ENCONTRADA,
 * while the Asaas and Safe2Pay handlers only call consultaSilenciosa.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.asaas.helpers.AsaasConsultarCobranca;
import com.galrinia.integracao.juno.JunoConsultarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoConsultarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayConsultarBoleto;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class ConsultarPagamentoDeCobrancasPassandoLista {
	
	private static CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
	
	/**
	 * Records are updated in place, so the caller's list reflects any status the queries set,
	 * including PAGO, which is not saved here.
	 */
	public static void consultar(List<CobrancaIntegracao> registros){
		
		ProcessandoRotina.exibir("Consultando cobranças de boletos");
	    
	    registros.forEach(registro -> {
			
			// Snapshot taken before dispatch. Comparing it after the switch decides whether to
			// save.
			StatusCobrancaEnum status = registro.getStatusCobranca();
			
			switch (registro.getTipoCobranca()) {
	    	
				case JUNO_BOLETO_PIX:
					// Each case replaces the progress text with the provider being queried, so the
					// display follows the current record.
					ProcessandoRotina.exibir("Consultando cobranças de boletos Juno");
					processar(registro);
				break;
					
				case JUNO_PIX:
					ProcessandoRotina.exibir("Consultando cobranças de Pix Juno");
					processarPix(registro);
		    	break;
				
				case ASAAS_BOLETO:
					ProcessandoRotina.exibir("Consultando cobranças de boletos Asaas");
					processarAsaasBoleto(registro);
		    	break;
				
				case SAFE2PAY_BOLETO:
					ProcessandoRotina.exibir("Consultando cobranças de boletos Safe2Pay");
					processarSafe2PayBoleto(registro);
		    	break;
				
				default:
				break;
			}
			// Example: a PENDENTE charge that Juno cannot find becomes NAO_ENCONTRADA and is
			// saved, while one that became PAGO or stayed PENDENTE is not.
			if (! status.equals(registro.getStatusCobranca())
			&& !registro.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
				repository.salvar(registro);
			}
			
		});	
		
		ProcessandoRotina.fechar();
		
	}
	
	private static void processar(CobrancaIntegracao registro) {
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
			
			// Within this class, NAO_ENCONTRADA is the only status set directly. Any other change
			// comes from the integration calls.
			registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
			
		}
	}
	private static void processarAsaasBoleto(CobrancaIntegracao registro){
		
		
			
			// There is no try/catch here, so an unchecked exception from consultaSilenciosa ends
			// the forEach before the remaining records are processed.
			AsaasConsultarCobranca.consultaSilenciosa(registro);
		
		
	}
	private static void processarSafe2PayBoleto(CobrancaIntegracao registro){
		
		
			
			Safe2PayConsultarBoleto.consultaSilenciosa(registro);
		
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
