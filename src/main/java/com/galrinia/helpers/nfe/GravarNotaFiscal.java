/*
 * Saves a new NotaFiscal or updates an existing one, keeping numbering in step. A new note either
 * advances the workstation NFC-e counter held in FormPrincipal and persists it, or updates its
 * parameter's pointer after saving. Failures are printed, logged and rethrown as RuntimeException
 * with the original cause.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;

import com.galrinia.controller.NotaFiscalController;
import com.galrinia.controller.PonteiroController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.util.erro.ErroERPUtil;

/**
 * Essa classe se encarrega em salvar uma NF no banco de dados.
 * 
 */
public class GravarNotaFiscal {

	/**
	 * @param notaFiscal nota fiscal a ser salva ou atualizada
	 */
	public void gravar(NotaFiscal notaFiscal)  {
		try {
			// A null id marks a new note: only new notes get montaDestinatario and a numbering
			// update, while existing ones go straight to atualizar.
			if (notaFiscal.getId() == null) {
				notaFiscal.montaDestinatario();
				
				if (notaFiscal.getParametroNF().getId() == 2) {
					/**
					 * Verificando se a numeracao deve seguir a configuracao da estacao de trabalho
					 */
					if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
						/**
						 * Incrementa o numero da estacao conforme o ambiente e salva a nota
						 */
						if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
							FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
						} else {
							FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
						}
						NotaFiscalController nfeController = new NotaFiscalController();
						nfeController.salvar(notaFiscal);

						EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
						estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
						
					} else {
						// A venda that has no id yet is cleared, so the note is saved without it.
						if (notaFiscal.getVenda() != null) {
							if (notaFiscal.getVenda().getId() == null) {
								notaFiscal.setVenda(null);
							}
						}

						NotaFiscalController nfeController = new NotaFiscalController();
						nfeController.salvar(notaFiscal);

						PonteiroController ponteiroController = new PonteiroController();
						// The pointer is updated only after the note is saved, so a failed save
						// leaves it unchanged.
						ponteiroController.alterar(notaFiscal.getParametroNF().getPonteiro());
					}
				} else {
					NotaFiscalController nfeController = new NotaFiscalController();
					nfeController.salvar(notaFiscal);

					PonteiroController ponteiroController = new PonteiroController();
					ponteiroController.alterar(notaFiscal.getParametroNF().getPonteiro());
				}
			} else {
				NotaFiscalController nfeController = new NotaFiscalController();
				nfeController.atualizar(notaFiscal);
			}
		} catch (Exception e) {
			System.out.println("Erro ao salvar a NFe na base de dados\n" + e.getMessage());
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new RuntimeException("Erro ao salvar a NFe na base de dados", e);
		}
	}
}
