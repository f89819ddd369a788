/*
 * Exports the DANFe PDF of a non-pending outgoing note to a folder the user picks, then reports
 * success. Each refusal has its own message: a pending note, a note that is not outgoing, or no
 * folder chosen.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;

import javax.swing.JOptionPane;

public class ExportarPDFDANFe {
	
	private static final NotaFiscalRepository repository = new NotaFiscalRepository();
	
	public static void exportar(NotaFiscal notaFiscal){
		
		// The note is re-read by id; its status must not be PENDENTE for any export to happen.
		NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());
		
		if(!(selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE))){
			
		NotaFiscal nfe = repository.peloIdComCabecalho(notaFiscal.getId());
		
		if(nfe.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)){ 
			
		// A null result means no folder was chosen and leads to the message below.
		String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
		
		if(diretorio != null){
			
				ExportarDANFe exportador = new ExportarDANFe();
			
		         // "NFe" uses template 0, anything else template 1. The success message follows
		         // even if ExportarDANFe only showed an error dialog.
		         if(nfe.getModeloDocumento().equals("NFe")){
		        	 exportador.exportar(BuscarArmazemNFe.buscar(notaFiscal).getXml(),
		        		 diretorio,
		        		 nfe.getCabecalho().getChaveNF(),0);
		        	 MensagemUtil.mensagemGrande("<html><h1>PDF NFe Exportado com sucesso!<h1><html>\n",
		        			 "Exportação de PDF",
		        			 JOptionPane.INFORMATION_MESSAGE);
		         }else{
		        	 exportador.exportar(BuscarArmazemNFe.buscar(notaFiscal).getXml(),
		        		 diretorio,
		        		 nfe.getCabecalho().getChaveNF(),1);
		        	 MensagemUtil.mensagemGrande("<html><h1>PDF NFCe Exportado com sucesso!<h1><html>\n",
		        			 "Exportação de PDF",
		        			 JOptionPane.INFORMATION_MESSAGE);
		         }
		}else{

			MensagemUtil.mensagemGrande("Não foi informado um diretório para armazenamento");
			
		}
		
		}else{
			
			// Reached for any type other than SAIDA.
			MensagemUtil.mensagemGrande("Só é possível exportar o PDF de Notas de Saídas");
			
		}
		
		}else{
			MensagemUtil.mensagemGrande("<html><h1>Selecione uma NFe/NFCe de saída que esteja autorizada!<h1><html>\n","Erro de comunicacao com o servidor de dados",0);
	     	}
	}
}
