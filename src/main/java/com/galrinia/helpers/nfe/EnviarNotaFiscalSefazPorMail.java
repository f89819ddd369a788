/*
 * Sends an issued invoice's XML and its DANFe PDF by e-mail on its own thread. run writes the
 * stored XML into the current month's SaidaNFe folder and stores that file path in the path field,
 * which both send helpers then use as the attachment location. The recipient is the e-mail of the
 * destination's linked client. If no client is linked, the user is asked for an address. The
 * document model picks the layout: "NFCe" uses the consumer PDF, and any other model uses the
 * standard DANFe.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EnviadorDeEmailNFe;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class EnviarNotaFiscalSefazPorMail extends Thread{
	
	/**
	 * Month and year are read once, when the object is built, so a thread run later still files
	 * under the month of construction.
	 */
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	/**
	 * Written by run before either send helper is called; both helpers pass it as the local file
	 * to attach.
	 */
	String path;
	
	/**
	 * Year followed by the month padded to two digits; month 3 gives the year plus "03", month 11
	 * the year plus "11".
	 */
	String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0"); 
	
	private NotaFiscal notaFiscal;
	
	/***
	 * Serviço para encaminhar a NFe e XML para o cliente autorizado pela SEFAZ por e-mail
	 * 
	 * **/
	public EnviarNotaFiscalSefazPorMail(NotaFiscal notaFiscal){
		this.notaFiscal = notaFiscal;
	}
	
	@Override
	public void run(){

		final FormRotina rotina = FormRotina.getInstancia();
		rotina.setarFrase("Enviando e-mail..");
		rotina.setarFrase("Enviado DF-e por e-mail...\n");
		rotina.setarFrase("Enviando DF-e por e-mail...\n");
		
		File diretorio = new File(PathAplicacao.path() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator + pathGravar
				+ File.separator + "SaidaNFe");
		
		if(!diretorio.exists()){
			diretorio.mkdirs();
		}
		
		path = PathAplicacao.path() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator + pathGravar
				+ File.separator + "SaidaNFe"
				+ File.separator + notaFiscal.getCabecalho().getChaveNF() + "-procNFe.xml";
		
		// The file is named after the access key, for example the key followed by "-procNFe.xml",
		// inside the monthly SaidaNFe folder.
		File arquivo = new File(path);
		
	   try {
  		
		 		if(!diretorio.exists()){
		 				System.out.println("Criando diretorio Temp da aplicação");
		 				diretorio.mkdirs();
		 			}
		 		
		 		
		 		 //Grava xml da nota fiscal no diretorio temp
				GravarArquivoEmDisco gravacao = new GravarArquivoEmDisco(arquivo, BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8));			
				// The XML comes from the stored record found by BuscarArmazemNFe and is written as
				// UTF-8 bytes, so the file at path exists before any mail is built.
				gravacao.gravar();
				
				// Only the client may be null here; getDestinatario itself is dereferenced and
				// must be present.
				Optional<Cliente> cliente = Optional.ofNullable(notaFiscal.getDestinatario().getCliente());
				
				if(cliente.isPresent()){
					
					rotina.setarFrase("Enviando e-mail...");
					enviarNFeComCliente(cliente.get(), rotina);
					rotina.fechar();
					
				}else{
					
					// The status form is closed before the address prompt opens.
					rotina.fechar();
					// A null answer skips sending and shows a message instead; an empty or blank
					// answer reaches enviarNFeSemCliente, which then sends nothing.
					Optional<String> email = Optional.ofNullable(MensagemUtil.retornaInformacao("Informe o endereço de e-mail"));
					
					if(email.isPresent()){
						
						rotina.setarFrase("Enviando..");
						enviarNFeSemCliente(email.get(), rotina);
						rotina.fechar();
						
					}else{
						
						MensagemUtil.mensagemGrande("Endereço de e-mail não foi informado!\n");
						
					}
				}
				
		   } catch (IOException | RuntimeException e) {
				rotina.setarFrase("Houve um erro durante o processo!\n");
				rotina.setarFrase(e.getMessage());
				ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
				DialogExcecao.show(e);
				rotina.fechar();
			}
	}

	/**
	 * Subject is the company name plus a fixed title; the body carries the access key and both
	 * company names. The PDF is exported from the XML before enviar is called.
	 */
	private void encaminharXML(String local, String chave,String email, String xml) {
		
		EnviadorDeEmailNFe enviadorEmail = new EnviadorDeEmailNFe(FormPrincipal.EMPRESA.getRazaoSocial()
				+ " EMISSÃO DE NOTA FISCAL ELETRÔNICA"," SEGUE ANEXO OS ARQUIVOS XML E PDF DA NOTA FISCAL ELETRÔNICA CHAVE : [ " + chave + " ] "
			    		+ "GERADO PELA EMPRESA NOME FANTASIA " + FormPrincipal.EMPRESA.getNomeFantasia() 
			    		+ " RAZÃO SOCIAL " + FormPrincipal.EMPRESA.getRazaoSocial(),chave,local,email);
		
		GeradorDANFe geradorDANFe = new GeradorDANFe(xml,chave);
		geradorDANFe.exportarDANFeEnvioEmail();
		
		enviadorEmail.enviar();
	}
	
	/**
	 * Same as encaminharXML but for the consumer model: the body says CONSUMIDOR and the consumer
	 * PDF layout is exported before sending.
	 */
	private void encaminharXMLNFCe(String local, String chave,String email, String xml) {
		
		EnviadorDeEmailNFe enviadorEmail = new EnviadorDeEmailNFe(FormPrincipal.EMPRESA.getRazaoSocial() 
				+ " EMISSÃO DE NOTA FISCAL ELETRÔNICA"," SEGUE ANEXO OS ARQUIVOS XML E PDF DA NOTA FISCAL ELETRÔNICA CONSUMIDOR CHAVE : [ " + chave + " ] "
			    		+ "GERADO PELA EMPRESA NOME FANTASIA " + FormPrincipal.EMPRESA.getNomeFantasia() 
			    		+ " RAZÃO SOCIAL " + FormPrincipal.EMPRESA.getRazaoSocial(),chave,local,email);
		
		GeradorDANFe geradorDANFe = new GeradorDANFe(xml,chave);
		geradorDANFe.exportarDANCFeEnvioEmail();
		
		enviadorEmail.enviar();
	}
	
	/**
	 * A null e-mail only posts a notice. A blank one returns without any notice. The address
	 * actually used is read again from the note's destination client, which is the same object
	 * passed in from run.
	 */
	private void enviarNFeComCliente(Cliente cliente, FormRotina rotina) {
		Optional<String> email = Optional.ofNullable(cliente.getEmail());
		if(email.isPresent()){
			/**** Verifica E-mail do cliente **/
			if(StringUtils.isNotBlank(cliente.getEmail().toLowerCase())){
				// Only the exact string "NFCe" takes the consumer branch; every other model value
				// is sent with the standard DANFe.
				if(notaFiscal.getModeloDocumento().equals("NFCe")){
					rotina.setarFrase("Encaminhando para o destinatário\n");
					encaminharXMLNFCe(path, notaFiscal.getCabecalho().getChaveNF(), notaFiscal.getDestinatario().getCliente().getEmail(), BuscarArmazemNFe.buscar(notaFiscal).getXml());
				}else{
					rotina.setarFrase("Encaminhando para o destinatário\n");
					encaminharXML(path, notaFiscal.getCabecalho().getChaveNF(), notaFiscal.getDestinatario().getCliente().getEmail(), BuscarArmazemNFe.buscar(notaFiscal).getXml());
				}
			}
		}else{
			rotina.setarFrase("Cliente sem e-mail vinculado!\n");
		}
	}
	
	/**
	 * The address must be non-null, because toLowerCase is called on it. A blank address sends
	 * nothing and posts no notice.
	 */
	private void enviarNFeSemCliente(String email, FormRotina rotina) {
 		
			/**** Verifica E-mail informado **/
			if(StringUtils.isNotBlank(email.toLowerCase())){
 
				if(notaFiscal.getModeloDocumento().equals("NFCe")){
					rotina.setarFrase("Encaminhando para o destinatário\n");
					encaminharXMLNFCe(path, notaFiscal.getCabecalho().getChaveNF(), email, BuscarArmazemNFe.buscar(notaFiscal).getXml());
				}else{
					rotina.setarFrase("Encaminhando para o destinatário\n");
					encaminharXML(path, notaFiscal.getCabecalho().getChaveNF(), email, BuscarArmazemNFe.buscar(notaFiscal).getXml());
				}
			}
	}

}
