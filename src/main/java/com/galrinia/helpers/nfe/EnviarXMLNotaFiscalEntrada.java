/*
 * Mails the XML of an incoming invoice to a copy address set on the supplier. executa loads the
 * stored XML record for the note, builds the expected file path under the configured XML folder,
 * and sends only when that file already exists and the supplier's copy address is not blank. The
 * note is kept in a field so the mail step can pass it on. A progress display is shown for the
 * whole call.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.time.LocalDate;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class EnviarXMLNotaFiscalEntrada {
	
	/**
	 * Month and year are fixed at construction and name the monthly subfolder searched, e.g. the
	 * year plus "07" for July.
	 */
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	
	String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0"); 
	
	/**
	 * Set by executa and read by encaminharXML.
	 */
	private NotaFiscal nota;
	
	public void executa(NotaFiscal notaFiscal,Fornecedor fornecedor){
		
		this.nota = notaFiscal;
		
		
		ProcessandoRotina.exibir();
		 
		ArmazemNotaFiscalEletronicaRepository repository = new ArmazemNotaFiscalEletronicaRepository();
		ArmazemNotaFiscaleletronica armazem = repository.porNota(notaFiscal);
		

		// Only the base NFe/XML folder is created; the monthly EntradaNFe file is never written by
		// this class.
		File diretorio = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator);
		
		if(!diretorio.exists()){
			diretorio.mkdirs();
		}
		
		
		String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator + pathGravar
				+ File.separator + "EntradaNFe"
				+ File.separator + "NFeEntrada" + notaFiscal.getCabecalho().getChaveNF() + "-procNFe.xml";
		
		File arquivo = new File(path);
		
		try {
			
			// A missing file, a null copy address or a blank one all end without sending and
			// without any message.
			if(arquivo.exists()){
		
			Optional<String> email =
				Optional.ofNullable(fornecedor.getEmailEnviarCopiaNFeEntrada());
			
			
			if(email.isPresent()){
			 
			if(StringUtils.isNotBlank(email.get())){
					encaminharXML(path, notaFiscal.getCabecalho().getChaveNF(), 
						fornecedor.getEmailEnviarCopiaNFeEntrada(),armazem.getXml(),fornecedor.getNomeFantasia());
					MensagemUtil.mensagemGrande("XML da Nota fiscal de entrada enviado com sucesso...");
				}
			}
			
			}
			
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			MensagemUtil.mensagemGrande("Não foi possível enviar o XML da Nota fiscal de entrada...");
			ManipularFile.gravaLogErroPdv(e.getMessage(),Thread.currentThread().getStackTrace());	
		}
		
		// Reached on both the success and the failure path.
		ProcessandoRotina.fechar();
	}
		

	/**
	 * Builds the mail with the supplier's name in subject and body, exports the DANFe PDF from the
	 * XML, then sends using the stored note.
	 */
	private void encaminharXML(String local, String chave, String email,String xml,String nomeFornecedor){
		
		JavaMailApp emissorDeEmailComAnexo = new JavaMailApp(FormPrincipal.EMPRESA.getNomeFantasia().toLowerCase() 
				+ " Xml de nota fiscal de entrada Fornecedor  " + nomeFornecedor," Segue anexo o xml da nota fiscal de entrada " 
			    		+ "com a chave : [ " + chave + " ] NF-e emitida por " 
			    		+ nomeFornecedor,chave,local,email);
		
		GeradorDANFe geradorDANFe = new GeradorDANFe(xml,chave);
		geradorDANFe.exportarDANFeEnvioEmail();
		
		emissorDeEmailComAnexo.enviarEmailXMLNFeUnica(nota);
		
		
	}
}
