/*
 * Runs the same refresh-and-settle flow as the boleto query, but for Pix charges. The Pix reply
 * goes through its own converter overload, and the charge is saved through
 * Safe2PayAtualizarCobranca, which creates a new repository per call. A PAGO result then triggers
 * settlement of the receivable. The consultar method shows a busy indicator and an error dialog on
 * API failure; consultarSilenciosa logs to stderr and raises an alert instead.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.pix.consulta.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

public class Safe2PayConsultarPix {

	public static void consultar(CobrancaIntegracao cobranca) {
		ProcessandoRotina.exibir("Consultando cobranca Safe2Pay...");
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			Response response = Safe2PayUtils
					.consultarPix(TOKEN, cobranca.getChargeId());
			// A reply with the error flag set is ignored, and the stored charge stays as it was.
			if (!response.getHasError()) {
				Safe2PayConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
				Safe2PayAtualizarCobranca.atualizar(cobranca);

				if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
					// Either condition leads to the same settlement call. A paid charge with no
					// direct receivable and no title is only saved.
					if (cobranca.getCriadaContaReceberDireto()) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					} else if (cobranca.getTitulo() != null) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					}
				}
			}
		} catch (Safe2PayApiExcecao ex) {
			DialogExcecao.showError("Ocorreu um problema ao consultar o pix junto ao Safe2Pay\n" + ex.getMessage());
		} finally {
			ProcessandoRotina.fechar();
		}
	}

	public static void consultarSilenciosa(CobrancaIntegracao cobranca) {
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			Response response = Safe2PayUtils
					.consultarPix(TOKEN, cobranca.getChargeId());
			// Unlike consultar, a reply carrying an error flag is still converted. If it has no
			// detail, the charge becomes NAO_ENCONTRADA and that status is saved.
			if (response != null) {
				Safe2PayConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
				Safe2PayAtualizarCobranca.atualizar(cobranca);

				if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
					if (cobranca.getCriadaContaReceberDireto()) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					} else if (cobranca.getTitulo() != null) {
						CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
						quitador.quitar(cobranca);
					}
				}
			}
		} catch (Safe2PayApiExcecao ex) {
			System.err.println("Ocorreu um problema ao consultar o pix junto ao Safe2Pay\n" + ex.getMessage());
			MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao consultar pix no Safe2Pay");
			alerta.notificar(ex.getMessage());
		} finally {
			ProcessandoRotina.fechar();
		}
	}
}
