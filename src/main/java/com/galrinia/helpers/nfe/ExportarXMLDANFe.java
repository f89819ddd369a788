/*
 * Copies the stored XML of a non-pending outgoing note into a folder the user picks, by way of
 * ExportaXMLNFe.exportar. Pending and non-outgoing notes get the same message, and a cancelled
 * folder choice ends silently.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;

public class ExportarXMLDANFe {
	
	private static final NotaFiscalRepository repository = new NotaFiscalRepository();
	/**
	 * A single shared instance is used; exportar does not read its month fields.
	 */
	private static final ExportaXMLNFe exportaXML = new ExportaXMLNFe();
		   
	   public static void exportar(NotaFiscal notaFiscal){

	        NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());
	
	        if(!(selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE))){
		        NotaFiscal nfe = repository.peloIdComCabecalho(notaFiscal.getId());
	
		        if(nfe.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)){ 
			
				        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
				
					        if(diretorio != null){
					        	// The reloaded note is passed, so the file name uses its model and
					        	// key, e.g. "NFCe" followed by the key and ".xml".
					        	exportaXML.exportar(nfe, diretorio);
					        	MensagemUtil.mensagemGrande("<html><h1>XML Exportado com sucesso!<h1><html>\n");
					        }
		        }else{
		        	// Reached when the note is not PENDENTE but its type is not SAIDA.
		        	MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe de saída que esteja autorizada!");
		        }
	        }else{
	        	
	        	MensagemUtil.mensagemGrande("Selecione uma NFe/NFCe de saída que esteja autorizada!");
	        	
	        }
	    }

}
