/*
 * Builds the NF-e send object from an NFe, stores the pending XML, sends it to SEFAZ and turns the
 * reply into the note's state, its processed XML and a database save. The public
 * transmitir(boolean, NFe) drives the flow: it builds and writes the XML, calls the private
 * transmitir, and moves stock and shows the DANFE only if that call left the note AUTORIZADA. The
 * private method handles both reply kinds: an asynchronous receipt is polled up to 15 times one
 * second apart, while a synchronous reply is read directly, with AtualizaNFe filling the reply
 * data. Errors become user messages rather than being rethrown.
 */
package com.galrinia.modelo.nfe.v2.servico.emissao.normal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.database.AtualizaNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarImpressaoNFe;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEnviNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNfeProc;
import com.galrinia.modelo.nfe.v2.util.NFeMovimentarEstoque;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransmitirNFe {
    
    private static final Logger log = LoggerFactory.getLogger(TransmitirNFe.class);
    /**
     * One static repository is shared by every call, both for the saves here and for the stock
     * movement.
     */
    private static NFeRepository nFeRepository = new NFeRepository();	
    
    /**
     * The note's state changes only when the reply authorizes it or when the batch is left in
     * processing. The caller therefore reads the state afterwards to learn the outcome.
     */
    private static void transmitir(TEnviNFe enviNFe, NFe nota) {
    	try {
    		
            // Model 55 is sent as NF-e, and any other model value is sent as NFC-e.
            DocumentoEnum documento = nota.getCabecalho().getMod() == 55 ? DocumentoEnum.NFE : DocumentoEnum.NFCE;
            log.info("Iniciando transmissão do documento fiscal. o documento é uma {}", documento);

            log.info("Buscando o certificado para emissão de NF-e");
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            // Tipos de emissão 6 e 7 são contingência SVC
            int tpEmissao = nota.getCabecalho().getTpEmis();
            if ( tpEmissao == 6 || tpEmissao == 7 ) {
        		config.setContigenciaSVC(true);
        	}

            log.info("Enviando NF-e para sefaz");
            TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, documento);

            log.info("Validando o retorno, verifica se ele é assincrono");
            if (RetornoUtil.isRetornoAssincrono(retorno)) {

                log.info("Retorno é assincrono");

                log.info("Verifica se o recibo veio preenchedo");
                // The receipt number identifies the batch for the status queries that follow.
                String recibo = retorno.getInfRec().getNRec();
                int tentativa = 0;

                log.info("Monitora a quantidade de tentativas de consultas, se é menor que 15.");
                TRetConsReciNFe retornoNfe = null;
                // Each in-processing answer is followed by a one-second sleep, so the wait is
                // bounded at roughly 15 seconds. The loop stops at the first reply with any other
                // status.
                for (; tentativa < 15; tentativa++) {

                	log.info("Consultando recibo, tentativa " + tentativa);

                    retornoNfe = Nfe.consultaRecibo(config, recibo, documento);

                    if (!retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                    	break;
                    } else {
	                    log.info("Lote em processamento, em 1 segundo consultaremos novamente.");
	                    log.info("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
	                    // An interruption throws InterruptedException, which the outer catch
	                    // reports like any other failure.
	                    TimeUnit.SECONDS.sleep(1);
                    }
                }

                // Still in processing after every poll: the reply has no protocol yet, so the
                // note is saved as PROCESSAMENTO for a later query.
                if ( retornoNfe != null && retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo()) ) {
                	nota.setEstado(EstadoNFe.PROCESSAMENTO);
                	nFeRepository.salvar(nota);
                	MensagemUtil.mensagemGrande("O retorno da sefaz não foi positivo, consulte esse documento.");
                	// Returning skips the XML writing and the final save; the note was already
                	// saved just above.
                	return;
                }

                log.info("Verifica se o retorno é válido");
                // Accepts either AUTORIZADO or "authorized out of time" on the first protocol.
                if ( retornoNfe != null && ( retornoNfe.getProtNFe().get(0).getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo() )
                		|| retornoNfe.getProtNFe().get(0).getInfProt().getCStat().equals( StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo() ) ) ) {
                	log.info("Documento foi autorizado pela Sefaz");
                	NotifyManager.sucesso("NF-e Autorizada...");
                	
                	AtualizaNFe.atualizar(retornoNfe, nota);
                } else {
                	// A rejected note keeps its previous state, but processing goes on. If
                	// validaAssincrono throws next, the outer catch reports the message and the
                	// note is not saved.
                	log.info("Documento não foi autorizado pela sefaz, Motivo : " + retornoNfe.getXMotivo());
                }

                log.info("Valida o retorno assincrono");
                RetornoUtil.validaAssincrono(retornoNfe);

                // Joins the sent document with the first protocol into the processed XML. That XML
                // is set on the note and written out under the access key.
                String xmlNfeProc = XmlNfeUtil.criaNfeProc( enviNFe, retornoNfe.getProtNFe().get(0) );
                log.info("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
                log.info("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
                log.info("# CHAVE DA NFE|NFCE: " + nota.getCabecalho().getChave() );

                nota.getXml().setXmlAutorizado(xmlNfeProc);
                CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);
                
                log.info("Finalizado verificação do retorno.");
            } else {
                // This inner catch absorbs failures in the synchronous branch, so execution still
                // reaches the save below even when validation throws.
                try {
                    log.info("Verifica se o retorno é sincrono");
                    RetornoUtil.validaSincrono(retorno);

                    // A synchronous reply carries a single protocol rather than the list found in
                    // a receipt query.
                    br.com.swconsultoria.nfe.schema_4.enviNFe.TProtNFe.InfProt retProt = retorno.getProtNFe().getInfProt();

                    log.info("Verifica se o documento foi autorizado.");
                    if ( retProt.getCStat().equals(StatusEnum.AUTORIZADO.getCodigo()) || retProt.getCStat().equals(StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo()) ) {
                    	AtualizaNFe.atualizar(enviNFe, retorno, nota);
                    	log.info("Documento autorizado pela sefaz.");
                    	NotifyManager.sucesso("NF-e Autorizada...");
                    } else {
                    	// Only the rejection code is shown. The note is not marked authorized, yet
                    	// its processed XML is still built and the note is saved below.
                    	NotifyManager.aviso(retProt.getCStat());
                    }

                    log.info("Verifica o retorno da sefaz.");
                    String xmlNfeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
                    log.info("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
                    log.info("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());
                    log.info("# CHAVE DA NFE|NFCE: " + nota.getCabecalho().getChave() );

                    nota.getXml().setXmlAutorizado(xmlNfeProc);
                    CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);
                } catch (Exception e) {
                	log.error("Ocorreu um erro ao transmitir o Documento Fiscal.");
                    // A message containing "duplicidade" in any letter case means the access key
                    // is already in use. It is shown as a warning instead of a dialog.
                    if ( Optional.ofNullable(e.getMessage()).isPresent()  
                    		&& e.getMessage().toUpperCase().contains("DUPLICIDADE") ) {
                    	log.error("Documento em duplicidade, chave do documento está em conflito!");
                    	NotifyManager.aviso("NF-e com duplicidade da chave de acesso");
                    } else {
                    	MensagemUtil.mensagemGrande(e.getMessage());
                    }
                }
            }

            log.info("Atualizando NFe na base dados");
            // This save is reached from both branches, except when the asynchronous batch stayed
            // in processing and the method returned early.
            nFeRepository.salvar(nota);
            
    	} catch (Exception e) {
    		log.error("Erro ao transmitir documento para Sefaz!", e);
    		// Messages that ListaErrosServerNFe.verifica accepts get the communication handling
    		// below. Other messages are checked for CPF/CNPJ or CEP text before falling back to
    		// the raw message.
    		if ( ListaErrosServerNFe.verifica(e.getMessage()) ) {
    			// Para as UFs 31 e 51 o documento fica em processamento para consulta posterior
    			if ( nota.getCabecalho().getCUF() == 31 || nota.getCabecalho().getCUF() == 51 ) {
    				nota.setEstado(EstadoNFe.PROCESSAMENTO);
    				nFeRepository.salvar(nota);
    				MensagemUtil.mensagemGrande("O retorno da sefaz não foi positivo, consulte esse documento.");
    			} else {
        			MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
    			}
    		} else if ( e.getMessage() != null && ( e.getMessage().contains("CPF") || e.getMessage().contains("CNPJ") ) ) {
        		MensagemUtil.mensagemGrande("CPF/CNPJ informado é inválido/não permitido!");
    		} else if ( e.getMessage() != null && e.getMessage().contains("CEP") ) {
        		MensagemUtil.mensagemGrande("CEP informado é inválido/não permitido!");
    		} else {
    			// toString is used when the exception has no message, so the dialog never receives
    			// null text.
    			MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
    		}
    	}
    	
    }

    /**
     * The rotina argument is not used here, and stock movement is requested as false.
     */
    public static void transmitir(NFe nfe, FormRotina rotina) {
		transmitir(false, nfe);
    }
    
    /**
     * The caller's movimentar flag reaches stock movement only when the note asks to move stock or
     * is tied to a positive sale number.
     */
    public static void transmitir(boolean movimentar, NFe nfe) {
		try {
			
			// The XML holder must exist before the pending XML can be stored on it.
			if ( Optional.ofNullable(nfe.getXml()).isEmpty() ) {
				nfe.criarOBJXML();
			}
			
			log.info("Iniciando transmissão do documento fiscal.");
			TEnviNFe enviNFe = CriarObjetoNFe.criar(nfe);
			
			// The pending XML is stored on the note and written to file before sending, so it
			// exists even if transmission fails.
			String xml = XmlNfeUtil.objectToXml(enviNFe);
			nfe.getXml().setXml_pendente(xml);
			CriarXMLEnviNFe.criar(nfe.getCabecalho().getChave(), xml);
			
			transmitir(enviNFe, nfe);
			
			// Only an authorized note goes on to stock movement and printing. Notes left in
			// PROCESSAMENTO or rejected stop here.
			if ( nfe.getEstado().equals(EstadoNFe.AUTORIZADA) ) {
				
				// For example, getMovimentarEstoque false with a null numeroVenda (treated as 0)
				// forces the movement flag to false. With numeroVenda 42, the caller's movimentar
				// is used instead.
				if ( !nfe.getMovimentarEstoque() && Optional.ofNullable(nfe.getNumeroVenda()).orElse(0L) <= 0L ) {
			    	NFeMovimentarEstoque.movimentar(false, nfe, true, nFeRepository);
				} else {
			    	NFeMovimentarEstoque.movimentar(movimentar, nfe, true, nFeRepository);
				}
				
				// A system parameter decides whether the user is asked before the DANFE preview
				// opens.
				if ( FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe() ) {
					if ( MensagemUtil.confirmacao("Imprimir nota fiscal ?") ) {
						VisualizarImpressaoNFe.visualizar(nfe);
					}
				} else {
					VisualizarImpressaoNFe.visualizar(nfe);
				}										
				
			}
			
		} catch (Exception e) {
    		// This catch covers failures in building or writing the XML, in stock movement and in
    		// printing. The private transmitir handles its own errors.
    		log.error("Erro ao transmitir documento para Sefaz!", e);
			MensagemUtil.mensagemGrande(e.getMessage());
		}
	}
	
}
