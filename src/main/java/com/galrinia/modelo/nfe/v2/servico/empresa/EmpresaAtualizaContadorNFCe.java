/*
 * Increments the NFC-e number counter of the current workstation configuration in the database. It
 * then copies the returned number into the shared in-memory configuration held by FormPrincipal.
 * The NFe environment setting decides whether the homologation counter or the production counter
 * is used. Any failure is recorded through ErroERPUtil and rethrown as a NegocioException that
 * carries the original message.
 */
package com.galrinia.modelo.nfe.v2.servico.empresa;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigInteger;

public class EmpresaAtualizaContadorNFCe {

	public static void atualizar() {
		try {
			long id = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getId();
			// Any environment other than HOMOLOGACAO is treated as production.
			boolean homologacao = FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO);
			EstacaoDeTrabalhoConfiguracaoNFCeRepository repository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
			if (homologacao) {
				BigInteger numero = repository.atualizaNumeroNFCeHomologacao(id);
				// The BigInteger from the repository is narrowed with longValue before it is
				// stored on the shared configuration, which keeps the in-memory last number in
				// step with the database.
				FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.setNumeroUltimaNFCeHomologacao(numero.longValue());
			} else {
				BigInteger numero = repository.atualizaNumeroNFCeProducao(id);
				FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.setNumeroUltimaNFCeProducao(numero.longValue());
			}
		} catch (Exception ex) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(ex);
			throw new NegocioException(ex.getMessage());
		}
	}

}
