/*
 * Registers a local charge with the remote charge service and copies the returned identifiers back
 * onto it. A token is fetched first and reused for both the registration and the PDF download. The
 * request is built from the company configuration and the charge. When the response carries a
 * digitable line, the charge becomes ATIVA and its PDF is fetched after a two-second pause. The
 * charge is then passed to SicrediCobrancaAtualizarCobranca. The method returns true on success
 * and false on a service error or an interruption.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrar;
import com.galrinia.integracao.sicredicobranca.dto.registrar.CobrancaRegistrarResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.util.MensagemUtil;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SicrediCobrancaTransmitir {

    public static boolean transmitir(CobrancaIntegracao cobranca) {
        try {
            String token = SicrediCobrancaUtils.criarToken().getAccessToken();
            // The configuration comes from the static FormPrincipal.EMPRESA, so a company must
            // already be loaded before this runs.
            ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            CobrancaRegistrar cobrancaEnviar = new CobrancaRegistrar();
            cobrancaEnviar.criar(config, cobranca);
            // The charge's own phrase is added only while fewer than four informative lines exist.
            // Three lines become four; four or more are left untouched.
            if (cobrancaEnviar.getInformativos().size() < 4) {
                cobrancaEnviar.getInformativos().add(cobranca.criarFraseBoletoSicredi());
            }
            CobrancaRegistrarResponse response = SicrediCobrancaUtils.registrar(token, config.getPosto(), config.getCooperativa(), cobrancaEnviar);
            cobranca.setChargeId(response.getTxid());
            cobranca.setQrCode(response.getQrCode());
            cobranca.setLinhaDigitavel(response.getLinhaDigitavel());
            cobranca.setCodigoBoleto(response.getCodigoBarras());
            cobranca.setNossoNumero(response.getNossoNumero());
            // With a blank digitable line, the status stays as it was and no PDF is fetched, but
            // the charge is still updated below.
            if (StringUtils.isNotBlank(response.getLinhaDigitavel())) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                // If the thread is interrupted during this wait, the method returns false before
                // the PDF download and the update.
                TimeUnit.SECONDS.sleep(2);
                SicrediCobrancaBaixarPDFCobranca.baixar(cobranca, token);
            }
            SicrediCobrancaAtualizarCobranca.atualizar(cobranca);
            return true;
        } catch (SicrediCobrancaExcecao ex) {
            // Only SicrediCobrancaExcecao is turned into a user message here; other runtime
            // exceptions reach the caller.
            MensagemUtil.mensagemGrande(ex.getMessage());
            return false;
        } catch (InterruptedException ex) {
            return false;
        }

    }
}
