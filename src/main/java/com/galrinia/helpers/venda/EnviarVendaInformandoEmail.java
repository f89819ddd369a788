/*
 * Emails a sale or quote as a PDF to an address the user types in, on a thread separate from the
 * caller. run shows the shared progress dialog and reloads the sale with its items. It then fills
 * the A4 quote or sale report, writes it to a fixed temp PDF and asks for the address. enviar then
 * builds the message text and sends the file through CorreioEletronico. Progress, failures and
 * cancellations are reported in the progress dialog's message area and in popup messages.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CorreioEletronico;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

public class EnviarVendaInformandoEmail extends Thread {
	
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	String path;
	String pathGravar = ano + StringUtils.leftPad( String.valueOf( mes ) , 2, "0");
	private Venda venda;
	private VendaRepository repository;
	
	public EnviarVendaInformandoEmail( Venda venda ) {
		this.venda = venda;
	}
	
	/**
	 * Makes the dialog non-modal so run keeps going while it is visible, and closes the
	 * ProcessandoRotina indicator before showing it.
	 */
	public void chamarFormDialog(JDialog formulario) {
		formulario.setLocationRelativeTo(null);
		formulario.setModal(false);
		formulario.toFront();
		ProcessandoRotina.fechar();
		formulario.setVisible(true);
		formulario.setAlwaysOnTop(true);
	}
	
	@Override
	public void run() {
		
		JDialog janela = FormProcesso.getInstancia();
		chamarFormDialog(janela);
		
		FormProcesso.getInstancia().panelAlerta.setTitle("Enviado documento por e-mail...\n");
		FormProcesso.getInstancia().getLbMensagem().append("Enviando documento por e-mail...\n");
		FormProcesso.getInstancia().setLocation(10,10);
		
		// The sale is reloaded by id so the report sees its items; sales without a client go
		// through a separate query.
		repository = new VendaRepository();
		
		if( venda.getVendaComCliente() ) {
			venda = repository.comItens( venda.getId() );
		}else {
			venda = repository.comItensSemCliente(venda.getId());
		}
		
		try {
			
			FormProcesso.getInstancia().getLbMensagem().append("Criando arquivo para envio....\n");
			
			VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
			OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
			// The quote report is chosen when isOrcamento is true, otherwise the sale report; both
			// results go to the same Optional.
			Optional<JasperPrint> orcamento = null;
					
			if( venda.isOrcamento() == true ) {
				orcamento = Optional.ofNullable( criadorImpressao.criar( venda ) );
			}else {
				orcamento = Optional.ofNullable( criadorImpressaoVenda.criar( venda ) );
			}
							
			if( orcamento.isPresent() ) {
				// The PDF is always written to ORCAMENTO_EMAIL.pdf in the JVM temp directory, so
				// each run overwrites the previous file; enviar receives only the base name
				// "ORCAMENTO_EMAIL".
				JasperExportManager.exportReportToPdfFile( orcamento.get() ,  System.getProperty("java.io.tmpdir")+File.separator + "ORCAMENTO_EMAIL" + ".pdf" );
			}else {
				FormProcesso.getInstancia().getLbMensagem().append("Não foi possível criar o arquivo!\n");
				FormProcesso.getInstancia().fechar();
				MensagemUtil.mensagemGrande("Não foi possível criar o arquivo!\n");
				return;
			}
			
			FormProcesso.getInstancia().getLbMensagem().append("Iniciando envio....\n");
			
			// showInputDialog returns null on cancel, which leaves the Optional empty and takes
			// the not-informed branch.
			Optional<String> email = Optional.ofNullable(	JOptionPane.showInputDialog("Informe o endereço de e-mail") );
			
			if( email.isPresent() ) {
				enviar( "ORCAMENTO_EMAIL", email.get() );
				FormProcesso.getInstancia().fechar();
			}else {
				FormProcesso.getInstancia().getLbMensagem().append("O e-mail não foi informado!\n");
				FormProcesso.getInstancia().fechar();
				MensagemUtil.mensagemGrande("O e-mail não foi informado!\n");
			}
			
		}catch( Exception e ) {
			FormProcesso.getInstancia().getLbMensagem().append("Houve um erro durante o processo!\n");
			FormProcesso.getInstancia().getLbMensagem().append( e.getMessage() );
			ManipularFile.gravaLogErroPdv( e.getMessage() , e.getStackTrace());
			DialogExcecao.show(e);
		}
	
	}
	
	/**
	 * Asks whether to type a custom body; a cancelled or empty entry falls back to a default text
	 * naming the company's trade name and legal name, uppercased.
	 */
	private void enviar( String arquivo , String email ) {
		
		String texto = null;
		
		if( MensagemUtil.confirmacao("Deseja informar o texto do e-mail ?")) {
			texto = JOptionPane.showInputDialog("<html><h2>Texto e-mail</h2></html>");
		}
		
		if( texto == null || texto.length() < 1 ) {
			texto = "Seque anexo o orçamento de produtos/serviços da empresa " +
		FormPrincipal.EMPRESA.getNomeFantasia() + " RAZÃO SOCIAL " +
				FormPrincipal.EMPRESA.getRazaoSocial();
		
			texto = texto.toUpperCase();
		}
		
		// toUpperCase binds only to the literal suffix, so the subject keeps the trade name as
		// stored, e.g. "Acme - ORÇAMENTO/VENDA DE PRODUTOS".
		CorreioEletronico enviadorEmail = new CorreioEletronico(
				FormPrincipal.EMPRESA.getNomeFantasia() + " - Orçamento/Venda de Produtos".toUpperCase()
				, texto
				, arquivo
				, email
			);
		enviadorEmail.enviar();
		MensagemUtil.mensagemGrande("E-mail enviado com sucesso....");
	}
	
}
