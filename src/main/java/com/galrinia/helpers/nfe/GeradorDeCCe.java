/*
 * Sends a correction-letter (CCe) event for a stored invoice to the tax authority web service and
 * records the outcome. gerarCCe advances the event counter held in the invoice's parameter pointer
 * and reloads the invoice. It builds the event from the invoice key, the upper-cased justification
 * and the issuer's document, then stores both the sent and the returned XML. It checks the lot
 * status and the first event's status and throws into its own catch on a mismatch. On success it
 * queues a GravarCCeAutorizadaSefazDB action on the invoice, shows the return in a dialog and
 * prints the letter. Every failure is logged and shown as a message; none is rethrown.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.envcce.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envcce.TEvento;
import br.com.swconsultoria.nfe.schema.envcce.TRetEnvEvento;
import br.com.swconsultoria.nfe.schema.envcce.TretEvento;
import br.com.swconsultoria.nfe.util.CartaCorrecaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.controller.PonteiroController;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.nfe.FormRetornoConsultaDocumento;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.JDialog;

public class GeradorDeCCe {
	
	/**
	 * Holds the action built on the last successful send; it is static, so it is shared by all
	 * callers and replaced on each success.
	 */
	private static GravarCCeAutorizadaSefazDB gravarCCeAutorizada;
	
	public static void gerarCCe(NotaFiscal notaFiscal, String justificativa) {
		
		Clock.systemUTC();
		Ponteiro ponteiro = notaFiscal.getParametroNF().getPonteiro();				
	
        PonteiroController ponteiroController = new PonteiroController();
        // Advances the pointer's event counter before the request; the new value becomes the
        // event's sequence number.
        ponteiro.proximoEvento();
        
        NotaFiscalRepository repository = new NotaFiscalRepository();
        // Reloads the invoice by id with header and items; the key comes from this copy, while the
        // original notaFiscal is the one that later receives the action.
        NotaFiscal nNotaFiscal = repository.peloIdComCabecalhoEItens(notaFiscal.getId());
		
		try {
		
	    	ConfiguracoesNfe  config = CertificadoNFePadrao.retornaCertificadoPadrao();
			
	    	// Criando o Objeto Evento
	    	Evento cce = new Evento();
	    	cce.setChave(nNotaFiscal.getCabecalho().getChaveNF());
	    	cce.setMotivo(justificativa.toUpperCase());
	    	// The event time uses the zone set in the NFe configuration, not the machine's default
	    	// zone.
	    	cce.setDataEvento(LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())));
	    	cce.setSequencia(ponteiro.getValor_evento().intValue());
	    	// A document shorter than 14 characters is sent as a CPF and any other as a CNPJ; for
	    	// example, an 11-digit value goes to setCpf.
	    	if (FormPrincipal.EMPRESA.getCnpj().length() < 14) {
	    		cce.setCpf(FormPrincipal.EMPRESA.getCnpj());	    		
	    	} else {
	    		cce.setCnpj(FormPrincipal.EMPRESA.getCnpj());
	    	}
	    	// Builds the event envelope from the event and the certificate configuration; its lot
	    	// id appears in the names of the stored send and return files.
	    	TEnvEvento envEvento = CartaCorrecaoUtil.montaCCe(cce, config);
	    	
	    	//salva envio
			GravarXML.gravarXML(XmlNfeUtil.objectToXml(envEvento), 
	   				notaFiscal.getCabecalho().getChaveNF() + "-" + envEvento.getIdLote()+ "-envCCe.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
			
	        // envio do evento da carta de correção.
			TRetEnvEvento retorno = Nfe.cce(config, envEvento, true);
	        
			//salva retorno
			GravarXML.gravarXML(	
					XmlNfeUtil.objectToXml(retorno), 
	   				notaFiscal.getCabecalho().getChaveNF() + "-" + envEvento.getIdLote()+ "-retornoCCe.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
			// valida o retorno.
	        RetornoUtil.validaCartaCorrecao(retorno);

	        // Imprime o retorno da carta de correção.
	        System.out.println();
	        
			// Writes each returned event's key, status and protocol to the console only.
			retorno.getRetEvento().forEach(resultado -> {
				
	            // Exibir resultado
	            System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
	            System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
	            System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
		   
			});
			
	        //Cria o Proc do Evento da Carta de Correção.
	        String proc = CartaCorrecaoUtil.criaProcEventoCCe(config, envEvento, retorno);
	        System.out.println();
	        System.out.println("# ProcEvento : " + proc);
	      
			// The first event's id names the local copies, giving CCe<id>.xml and, on rejection,
			// CCe<id>-ERROR.xml.
			String id = envEvento.getEvento().get(0).getInfEvento().getId();
	        gravarXML(XmlNfeUtil.objectToXml(envEvento), "CCe"+ id +".xml");
	        
			// The advanced pointer is saved before the status checks, so the sequence number stays
			// used even when the event is then rejected.
			ponteiroController.alterar(ponteiro);
	        
	        
	        // A lot status other than the processed code is shown, saved as an error XML of the
	        // first event and thrown, which lands in this method's own catch and shows a second
	        // message there.
	        if (!(StatusEnum.LOTE_EVENTO_PROCESSADO.getCodigo().equals (retorno.getCStat()))) {
				DialogExcecao.showError("Status:"+ retorno.getCStat() + " - " + "Motivo:" + retorno.getXMotivo());
				gravarXML(XmlNfeUtil.objectToXml(retorno.getRetEvento().get(0)), "CCe"+ id +"-ERROR.xml");				
				throw new NfeException("Status:" + retorno.getCStat() + " - " + "Motivo:" + retorno.getXMotivo());
			}
			
			// Even when the lot was processed, the first event must carry the linked-event status
			// code; only the first event in the return is checked here.
			if (! (StatusEnum.EVENTO_VINCULADO.getCodigo().equals (retorno.getRetEvento().get(0).getInfEvento().getCStat()))) {
				DialogExcecao.showError("Status:"+ retorno.getRetEvento().get(0).getInfEvento().getCStat() + " - " 
						+ "Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
				gravarXML(XmlNfeUtil.objectToXml(retorno.getRetEvento().get(0)), "CCe"+ id +"-ERROR.xml");
				throw new NfeException("Status:"+ retorno.getRetEvento().get(0).getInfEvento().getCStat() + " - " 
						+ "Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
			}
	        
			System.out.println("Status:"+ retorno.getRetEvento().get(0).getInfEvento().getCStat());
			System.out.println("Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
			System.out.println("Data:" + retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());
				        
			ponteiroController.alterar(ponteiro);
							
			// The action is queued on the invoice passed in, and acoesAposGerarCCe is called right
			// after.
			gravarCCeAutorizada = new GravarCCeAutorizadaSefazDB(retorno, justificativa, proc);
			notaFiscal.adicionaAcaoNF(gravarCCeAutorizada);
			notaFiscal.acoesAposGerarCCe();
			
			JDialog janela = FormRetornoConsultaDocumento.getInstancia();
			
			FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Status:" + retorno.getRetEvento().get(0).getInfEvento().getCStat());
			FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
			FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Data:" + retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());

			ChamarDialog.chamar(janela, true);
			
			// Only status "135" on the first event prints the letter from the proc XML; any other
			// status shows its return message instead.
			if (retorno.getRetEvento().get(0).getInfEvento().getCStat().equals("135")) {
				NotaFiscalVisualizarDACCeSefaz.ImprimeCartaDeCorreca(proc);
			} else {
				MensagemUtil.mensagemGrande(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
			}
		        
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			
			// Connection problems are recognized by substrings of the exception message, such as
			// time-outs, closed connections, 403 or Forbidden responses, or one of the listed
			// service host names, and they get a generic wait-and-retry message; any other error
			// shows its own message, or toString when the message is null.
			if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden") 
					|| e.getMessage().contains("No route to host: connect") 
					|| e.getMessage().contains("timed out") 
					|| e.getMessage().contains("Connection or outbound has closed")
					|| e.getMessage().contains("Connection has been shutdown")
					|| e.getMessage().contains("Forbidden")
					|| e.getMessage().contains("nfce.svrs.rs.gov.br")
					|| e.getMessage().contains("nfe.svrs.rs.gov.br")
        	        || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")        	        
    	            || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
    	            || e.getMessage().contains("hom.nfe.fazenda.gov.br")
    	            || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
					MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");				
				} else {
					MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
				}
		} 
	}
/**
 * Writes the same bytes to two places, the JVM temp directory and a temp folder under the
 * application path; an IOException is logged and not rethrown, so the CCe flow goes on.
 */
private static void gravarXML(String xmlNFe, String nomeXML){
		
			try {
				System.out.println("Gravando xml da CCe");
				// Makes sure a Temp folder exists under the current working directory.
				File diretorio = new File(new File(".").getCanonicalPath() + File.separator.toString() + "Temp");
				if (!diretorio.exists()) {
						System.out.println("Criando diretorio temp da aplicação");
					diretorio.mkdirs();
				}
				String path = System.getProperty("java.io.tmpdir") +File.separator.toString() + nomeXML;
				String pathTempApp = PathAplicacao.path() + File.separator + "temp" + File.separator + nomeXML;			   
				// getBytes() here uses UTF-8, the same charset used by the
				// report classes.
				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
				File arquivo = new File(path);
				File arquivoTemp = new File(pathTempApp);
				
				new GravarArquivoEmDisco(arquivo, xml).gravar();
				new GravarArquivoEmDisco(arquivoTemp, xml).gravar();
				
			} catch (IOException e) {
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(e);
			}			
					
	}
}
