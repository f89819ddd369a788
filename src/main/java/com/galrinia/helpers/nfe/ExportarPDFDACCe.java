/*
 * Exports the PDF of an outgoing note to a folder the user chooses. It reloads the note with its
 * header and refuses pending notes. It renders template 0 for model "NFe" and template 1 for any
 * other model.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;

public class ExportarPDFDACCe {
	
	private static final NotaFiscalRepository repository = new NotaFiscalRepository();
	private static  CapturarDiretorio capturarDiretorio;

	   public static void exportar(NotaFiscal notaFiscal){

	        capturarDiretorio = new CapturarDiretorio();

	        // The note is re-read by id, so the status, type and key come from the repository, not
	        // from the object passed in.
	        NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());

	        if(!(selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE))){
		        NotaFiscal nfe = repository.peloIdComCabecalho(notaFiscal.getId());
	
		        // Notes that are not outgoing, or a cancelled folder choice, end silently; no
		        // success message is shown on any path.
		        if(nfe.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)){ 
			
			        String diretorio = capturarDiretorio.capturar();
			        
			        if(diretorio != null){
					
			        	ExportarDANFe exportador = new ExportarDANFe();
					
						// Only the exact value "NFe" uses template 0.
						if(nfe.getModeloDocumento().equals("NFe")){
					        	exportador.exportar(BuscarArmazemNFe.buscar(notaFiscal).getXml(),
					        		diretorio,
					        		nfe.getCabecalho().getChaveNF(),0);
						}else{
					        	exportador.exportar(BuscarArmazemNFe.buscar(notaFiscal).getXml(),
					        		diretorio,
					        		nfe.getCabecalho().getChaveNF(),1);
						}
			        }
		        }
	        }else{
	        	
	        	// Shown only when the reloaded note is PENDENTE.
	        	MensagemUtil.mensagemGrande("<html><h1>Selecione uma NFe/NFCe de saída que esteja autorizada!<h1><html>\n","Erro de comunicacao com o servidor de dados",0);
	        	
	        }
	    }

}
