/*
 * Handles the SEFAZ answer to a receipt query for a sent NF-e or NFC-e and drives the rest of
 * emission from it. Only the first protocol in the answer is read. A non-authorized status shows
 * the reason to the user, and first advances the stored note number when the status signals a
 * duplicate key. An authorized status fills the lot, receipt and note, writes the processed XML to
 * a file and to the database, and runs the note's registered actions, then printing or viewing and
 * e-mail. The progress form gets status text throughout and is closed on each path that returns
 * normally.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.MensagemUtil;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class NFeProcessarRetornoAssincrono {

	private static final Logger log = Logger.getLogger("NFeProcessarRetornoSincrono");

	/**
	 * A null or empty protocol list is treated as a rejection of the whole batch. In that case only the
	 * batch-level reason is shown to the user.
	 */
	public static void processar(NotaFiscal notaFiscal,TRetConsReciNFe retorno,NotaFiscalLote lote,TEnviNFe enviNFe,GravarDadosXML gravarXML,
			TNFe nfe,FormRotina rotina) throws NfeException, JAXBException {
		// A null or empty list falls through to the batch rejection at the end. Otherwise element
		// 0 is the only one read anywhere below, so a batch holding several notes is handled as if
		// it held just this one.
		if (retorno.getProtNFe() != null && !retorno.getProtNFe().isEmpty()) {
			// Any cStat other than the authorized code counts as a failure for this note, and the
			// note's status is not changed on this path.
			if (!retorno.getProtNFe().get(0).getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())){
				log.info("Transmissão da nota falhou");
				// For cStat 539 or 204, which the message below reports as a duplicate NF-e key,
				// the counter behind the note number is advanced so that the user can retry.
				if (retorno.getProtNFe().get(0).getInfProt().getCStat().equals("539") 
						|| retorno.getProtNFe().get(0).getInfProt().getCStat().equals("204")
						){
					// With per-workstation NFC-e numbering enabled, an NFC-e advances the
					// workstation counter for the current environment, homologation or production,
					// and saves it. Any other model advances the shared pointer with id 1.
					if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()){
						if (notaFiscal.getModeloDocumento().equals("NFCe")){
							if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)){
								FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
							}else{
								FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
							}
							
							EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
							estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
						}else{
							PonteiroRepository ponteiroRepository = new PonteiroRepository();
							Ponteiro ponteiro = ponteiroRepository.peloId(1L);
							// Example: a stored value of 41 becomes 42 and is saved at once.
							ponteiro.setValor(ponteiro.getValor()+1);
							ponteiroRepository.salvar(ponteiro);
						}
					}else{
						// The workstation flag is already false on this branch, so the inner check
						// reads it as false again. An NFC-e then loads pointer 2, other models
						// load pointer 1, and both take the same increment below.
						PonteiroRepository ponteiroRepository = new PonteiroRepository();
						Ponteiro ponteiro = null;
						if (notaFiscal.getModeloDocumento().equals("NFCe")){
							if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()){
								if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)){
									FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
								}else{
									FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
								}
								
								EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
								estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
							}else{
								ponteiro = ponteiroRepository.peloId(2L);
							}
							
						}else{
							ponteiro = ponteiroRepository.peloId(1L);
						}
						ponteiro.setValor(ponteiro.getValor()+1);
						ponteiroRepository.salvar(ponteiro);
					}
					
					
					// The form is closed and the duplicate message shown, but execution continues
					// into the generic failure handling below. The user therefore also gets the
					// SEFAZ reason in a second message.
					rotina.fechar();
					MensagemUtil.mensagemGrande("Ocorreu um probleminha de duplicidade de chave da NF-e ao emitir.\nFavor repetir a operação, o problema já foi corrigido!");
				}
				
				rotina.setarFrase(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				
				
				// The status code and reason go to both stderr and the log.
				System.err.println("Status:" +retorno.getProtNFe().get(0).getInfProt().getCStat() + " - " + "Motivo:" + retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				log.error("Status:" +retorno.getProtNFe().get(0).getInfProt().getCStat() + " - " + "Motivo:" + retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				rotina.fechar();
				MensagemUtil.mensagemGrande(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
			}else{
				
				/******************** Armazenar Retorno Sefaz ***********************************/
				rotina.setarFrase("Gravando retorno...");
				// The lot number is always the fixed "1". populaComRetornoSefaz then copies the
				// receipt answer into the lot.
				lote.setNumeroLote("1");
				lote.setNotaFiscal(notaFiscal);
				lote.populaComRetornoSefaz(retorno);
				// Clearing before adding leaves this lot as the note's only one, replacing
				// whatever lots it held.
				notaFiscal.getLotes().clear();
				notaFiscal.getLotes().add(lote);
				
				
				/******************* Armazenar XML ***********************************/
				String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(enviNFe,retorno.getProtNFe().get(0));
				
				
				// The processed XML joins the sent batch with the first protocol. The same string
				// feeds printing, the file copy and the database copy.
				notaFiscal.setXmlImpressao(XMLCriaNFeProc);
				
				/*********************** Gravar um XML por arquivo ****************************/
				GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
				gravarXMLAutorizado.executa(notaFiscal, XMLCriaNFeProc);
				
				
				
				
				
				
				/*********************** Recibos ****************************/
				NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
				// The receipt gets an empty number and is linked to the lot in both directions
				// before the answer data is copied into it.
				recibo.setNumeroRecibo("");
				recibo.setNotaFiscalLote(lote);
				recibo.populaComRetornoNFeSefaz(retorno);
				lote.getRecibos().add(recibo);
				
				
				/*********************** Tratar retorno do Status da nota Fiscal (Autorizada, Recusada ) *****************************************************/
				notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
				// The situation code, both reason fields and the authorization time all come from
				// the first protocol's infProt. The receipt time is stored as the authorization
				// time.
				notaFiscal.setCodigoSituacao(retorno.getProtNFe().get(0).getInfProt().getCStat());
				notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().get(0).getInfProt().getDhRecbto());
				notaFiscal.setDescricaoSituacao(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				
				// Gravar Notas Fiscais Autorizadas no Banco de Dados.
				GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
				// The database-save action is registered before acoesAposGerarNFe runs.
				// removeTodasAcoes removes it afterwards, so it does not run again alongside the
				// print actions.
				notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);

				rotina.setarFrase("Armazenando retorno da SEFAZ");
				
				// Desvincular NF da venda ainda não gravada
				if (notaFiscal.getVenda()!= null && notaFiscal.getVenda().getId()==null) {
					// A sale with no id has not been persisted yet, so the link is dropped before
					// the note's actions run.
					notaFiscal.setVenda(null);
				}
				
				System.err.println("Gravado no banco");
				
				// The stderr lines around this call mark the database save and the stock write-off
				// stages.
				notaFiscal.acoesAposGerarNFe();
				
				System.err.println("Baixado estoque");
				
				
				rotina.setarFrase(retorno.getProtNFe().get(0).getInfProt().getCStat() + " - " + retorno.getProtNFe().get(0).getInfProt().getXMotivo());
				
				// The status was set to AUTORIZADA above, so the else branch runs only if a call
				// made in between changed it.
				if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)){
					
					/*************************** Gravar os xml no banco de dados *****************************************/
					ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
					armazenarXMLDB.executa(notaFiscal, XMLCriaNFeProc);
										
					// limpando ações
					notaFiscal.removeTodasAcoes();
					
					// With automatic printing on, the confirmation flag chooses between the asking
					// printer and the non-asking printer. With it off, a DANFe viewer is added
					// only when viewing after emission is enabled; otherwise no action is added.
					if (FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()){
						if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()){ //Confirmar impressão da NOTA
							notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir()); 
						}else{
							notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar()); 
						}
						
					}else{
						
						if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()){ //Interface para visualizar NOTA
							notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar()); 
						}
					}
					
					
					/*********************** Imprimir nota Fiscal (mostrar gerando tela ou não) *****************************************************/
					rotina.setVisible(false); //tira tela
					
					
					// Executa as ações de impressão/visualização registradas
					notaFiscal.getAcoesAposCriarNF().forEach((acao) -> {
			            // Each registered action receives the same note, in list order, after the
			            // form has been hidden.
			            acao.executa(notaFiscal);
			        });
					
					
					
					/**************************** Finalizarar nota fiscal *********************************************************************/
					rotina.setarFrase("Finalizando nota fiscal");
					System.err.println("Impresso");

					/*************** Enviar email com os arquivos importantes da venda **********/
					if (notaFiscal.getModeloDocumento().equals("NFCe")){
						// An NFC-e is e-mailed only when the company setting allows it. Every
						// other model is always e-mailed.
						if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEnviarEmailXmlNfce()){
							EnviarNFePorMail enviador = new EnviarNFePorMail(notaFiscal);
							enviador.execute();
						}
					}else{
						EnviarNFePorMail enviador = new EnviarNFePorMail(notaFiscal);
						enviador.execute();
					}
					
					
					rotina.setarFrase("Emissão realizada com sucesso...");
					rotina.fechar();
					
						
				}else{
					// Uses the batch-level reason. The protocol is then written as XML to the
					// company's storage folder, in a file named after the NF-e id followed by
					// "-ERROR.xml".
					rotina.setarFrase(retorno.getXMotivo());
					rotina.fechar();
					gravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno.getProtNFe()), nfe.getInfNFe().getId() + "-ERROR.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
				}
				
				
				
			}
		}else{//REJEITADA
		
			// Batch rejected: only the batch-level reason is logged and shown, and no counter, lot
			// or note state is touched.
			log.error("Erro ao Emitir nota  " + retorno.getXMotivo());
			
			rotina.fechar();
			MensagemUtil.mensagemGrande(retorno.getXMotivo());
		}
	}

	

}
