/*
 * Runs the same save-or-update and numbering steps as GravarNotaFiscal as an
 * AcaoAposGerarNotaFiscal action, with one controller shared by all branches. Any exception is
 * only shown in a dialog: it is neither logged nor rethrown, so the caller goes on.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;

import com.galrinia.controller.NotaFiscalController;
import com.galrinia.controller.PonteiroController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.util.DialogExcecao;

public class GravarNotaFiscalAutorizadaDB implements AcaoAposGerarNotaFiscal {

	/**
	 * @param notaFiscal nota fiscal a ser salva ou atualizada
	 */
	@Override
	public void executa(NotaFiscal notaFiscal)  {
		try {
			NotaFiscalController nfeController = new NotaFiscalController();			
			if (notaFiscal.getId() == null) {
				notaFiscal.montaDestinatario();
				
				// Parameter id 2 is the only case that can use the workstation counter; which
				// counter advances depends on the configured environment, homologation or
				// production.
				if (notaFiscal.getParametroNF().getId() == 2) {
					/** Verificando se a numeracao deve seguir a configuracao da estacao de trabalho
					 */
					if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
						/** Incrementa o numero da estacao conforme o ambiente e salva a nota
						 */
						if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
							FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
						} else {
							FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
						}
						nfeController.salvar(notaFiscal);
						EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
						estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
					} else {
						// A venda with no id is dropped from the note before it is saved.
						if (notaFiscal.getVenda() != null) {
							if (notaFiscal.getVenda().getId() == null) {
								notaFiscal.setVenda(null);
							}
						}
						PonteiroController ponteiroController = new PonteiroController();
						// salvar runs before the pointer update, so a failed save leaves the
						// pointer unchanged.
						nfeController.salvar(notaFiscal);
						ponteiroController.alterar(notaFiscal.getParametroNF().getPonteiro());
					}
				} else {
					PonteiroController ponteiroController = new PonteiroController();
					nfeController.salvar(notaFiscal);
					ponteiroController.alterar(notaFiscal.getParametroNF().getPonteiro());
				}
			} else {
				nfeController.atualizar(notaFiscal);
			}
		} catch (Exception e) {
			DialogExcecao.show(e);
		}
	}
}
