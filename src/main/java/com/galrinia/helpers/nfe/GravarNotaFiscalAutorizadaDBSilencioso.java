/*
 * Saves or updates a note as an AcaoAposGerarNotaFiscal action with no user interface: errors are
 * only logged. Unlike the other savers, a new note gets no montaDestinatario and no workstation
 * counter, and always updates its parameter's pointer after saving.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.controller.NotaFiscalController;
import com.galrinia.controller.PonteiroController;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.erro.ErroERPUtil;

public class GravarNotaFiscalAutorizadaDBSilencioso implements AcaoAposGerarNotaFiscal {

	@Override
	public void executa(NotaFiscal notaFiscal)  {
		try {
			NotaFiscalController nfeController = new NotaFiscalController();
			
			if (notaFiscal.getId() != null) {
				nfeController.atualizar(notaFiscal);
				
			} else {
				nfeController.salvar(notaFiscal);
				
				PonteiroController ponteiroController = new PonteiroController();
				ponteiroController.alterar(notaFiscal.getParametroNF().getPonteiro());
			}
		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
	}
}
