/*
 * Sends each charge of a sale to its payment provider and then offers to show the resulting
 * boletos. When the connectivity check passes, each charge is dispatched by type to the Asaas,
 * Sicredi, Safe2Pay or Juno transmit call, other types are skipped, and a charge with a linked
 * receivable title also gets an update call. A progress form is obtained lazily on the first
 * charge and closed once the loop ends. If the sale has charges and the user confirms, the charges
 * are opened one by one in the internal browser or shown in a separate listing, depending on the
 * flag fixed at construction.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.pandomium.NavegadorInterno;
import com.galrinia.helpers.venda.VendaCobrandaIntegracaoVisualizar;
import com.galrinia.integracao.asaas.helpers.AsaasAtualizarContaReceber;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirCobranca;
import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayAtualizarContaReceber;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayTransmitirCobranca;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaAtualizarContaReceber;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaTransmitir;
import com.galrinia.integracao.sicredicobranca.util.PDFBase64Converter;
import com.galrinia.modelo.Venda;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;

public class TransmitirCobrancaIntegracao {
	
	private final Venda venda;
	private final boolean navegadorInterno;
	/**
	 * Stays null until the first charge is processed, so a sale with no charges never opens the
	 * progress form.
	 */
	private FormRotina rotina;
		
	public TransmitirCobrancaIntegracao(Venda venda, boolean navegadorInterno) {
		
		this.venda = venda;
		this.navegadorInterno = navegadorInterno;
	
	}
	
	public void enviar(){
		
		// Without a connection nothing is transmitted and only a message is shown.
		if(EthernetUtil.conexaoGoogle()){
			
			NavegadorInterno navegador = new NavegadorInterno();
			
			venda.getCobrancas().forEach(titulo -> {		
				
				if(rotina == null) {
					
					rotina = FormRotina.getInstancia();
					
				}
				
				switch(titulo.getTipoCobranca()){
					
					
					case ASAAS_BOLETO: {
						
						rotina.setarFrase("Transmitindo boletos Asaas");			
						
						AsaasTransmitirCobranca.transmitir(titulo);													

						if(titulo.getTitulo() != null) {

							AsaasAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());

						}
						
						break;
					}

					case SICREDI_COBRANCA: {
						
						rotina.setarFrase("Transmitindo boletos sicredi");			
						
						SicrediCobrancaTransmitir.transmitir(titulo);													

						if(titulo.getTitulo() != null) {

							SicrediCobrancaAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());

						}
						
						break;
					}
					
					case SAFE2PAY_BOLETO:
						
						rotina.setarFrase("Transmitindo boletos Safe2Pay");			
						
						Safe2PayTransmitirCobranca.transmitir(titulo);													

						if(titulo.getTitulo() != null) {

							Safe2PayAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());

						}
						
						break;
						
					// Only the Juno branch catches errors. An API or authorization failure closes
					// the progress form and shows the message, and then the loop continues with
					// the next charge.
					case JUNO_BOLETO_PIX:
						try {
							
							rotina.setarFrase("Transmitindo boletos Juno");			
							
							JunoCriarBoletoCobrandaIntegracao.criar(titulo);													
							
							if(titulo.getTitulo() != null) {
							
								AsaasAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());
								
							}
							
						} catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
							
							fecharRotiona();
							
							MensagemUtil.mensagemGrande(ex.getMessage());
							
						}
						break;
					
					default :
						break;
				}
				
			});
			
			fecharRotiona();
			
			if(venda.possuiCobranca() && MensagemUtil.confirmacao("Visualizar cobranças geradas ?")) {
				
				// Sicredi charges are converted from a Base64 PDF to a file path before opening.
				// Every other type opens its boleto link directly.
				if(navegadorInterno) {
										
					venda.getCobrancas().forEach(titulo -> {
						if(titulo.getTipoCobranca().equals(TipoCobrancaEnum.SICREDI_COBRANCA)) {
							String path = PDFBase64Converter.converter(titulo);
							navegador.abrir(path);
						} else {
							navegador.abrir(titulo.getLinkBoleto());
						}						
					});
					
				} else {
					
					VendaCobrandaIntegracaoVisualizar.visualizar(venda.getCobrancas());
					
				}
				
			}
			
		} else {
			MensagemUtil.mensagemGrande("Não foi possível sincronizar as cobranças, cliente sem internet");
		}
		
		// Runs on every path, including the offline one where rotina is still null, which the null
		// check in fecharRotiona tolerates. It also runs after the earlier close.
		fecharRotiona();
		
	}
	
	private void fecharRotiona() {
		
		if(rotina != null) {
			rotina.fechar();
		}
		
	}

}
