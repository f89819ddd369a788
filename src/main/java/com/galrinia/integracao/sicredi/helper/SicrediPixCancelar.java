/*
 * Cancels a charge in one of two ways, chosen by its status. A PAGO charge is first refunded
 * through SicrediPixUtils.devolucaoPix with its chargeId, qrCodeId and valor. It is then marked
 * CANCELADO and saved only if the response status equals "201", ignoring case. Any other charge is
 * marked CANCELADO and saved locally, without calling the bank.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.sicredi.SicrediPixUtils;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.retorno.PixDevolucaoResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.concurrent.TimeUnit;

public class SicrediPixCancelar {

    /**
     * Returns true when the charge ends CANCELADO and saved. It returns false when the refund
     * response is null or has another status, and the charge is then left unchanged.
     */
    public static boolean cancelar(CobrancaIntegracao cobranca) {

        ProcessandoRotina.exibir("Estornando/Cancelando pix junto ao Sicredi...");

        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
            PixDevolucaoResponse response = SicrediPixUtils.devolucaoPix(cobranca.getChargeId(), cobranca.getQrCodeId(), cobranca.getValor());
            if (response != null) {
                if (response.getStatus().equalsIgnoreCase("201")) {
                    cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
                    CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                    repository.salvar(cobranca);
                    try {
                        // Pauses two seconds before reporting success; an interruption during the
                        // pause is swallowed and the method still returns true.
                        TimeUnit.SECONDS.sleep(2);
                    } catch (Exception ignore) {
                    }
                    return true;
                } else {
                    MensagemUtil.mensagemGrande("Erro ao devolver pix Erro = " + response.getStatus());
                    return false;
                }
            } else {
                return false;
            }
        } else {
            cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
            CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            repository.salvar(cobranca);
            return true;
        }
    }

    /**
     * Gives the same outcomes and return values as cancelar, but shows no progress dialog, skips
     * the pause and prints a failed status to standard output.
     */
    public static boolean cancelarSilencioso(CobrancaIntegracao cobranca) {

        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
            PixDevolucaoResponse response = SicrediPixUtils.devolucaoPix(cobranca.getChargeId(), cobranca.getQrCodeId(), cobranca.getValor());
            if (response != null) {
                if (response.getStatus().equalsIgnoreCase("201")) {
                    cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
                    CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                    repository.salvar(cobranca);
                    return true;
                } else {
                    System.out.println("Erro ao devolver pix Erro = " + response.getStatus());
                    return false;
                }
            } else {
                return false;
            }
        } else {
            cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
            CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            repository.salvar(cobranca);
            return true;
        }
    }
}
