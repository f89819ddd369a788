/*
 * Writes off a registered charge at Sicredi. When the API reports the command as
 * MOVIMENTO_ENVIADO, the charge is marked BAIXADA, saved, and its linked receivable is cancelled
 * through CancelarContaReceberComCobranca. baixar is the interactive path: it creates its own
 * token from the company configuration and shows a progress window, which the finally block closes
 * on every path. It reports failures in a message box. removerSilenciosa is the background path:
 * the caller supplies the configuration and token, and failures are only recorded by ErroERPUtil.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceberComCobranca;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.ResponseDTO;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

public class SicrediCobrancaBaixar {

    public static void baixar(CobrancaIntegracao cobranca) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        ProcessandoRotina.exibir("Baixando cobrança...");
        try {
            ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            String token = SicrediCobrancaUtils.criarToken().getAccessToken();
            ResponseDTO response = SicrediCobrancaUtils.baixar(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
            if (response != null) {
                // Waits three seconds after any non-null reply before checking its status; an
                // interruption lands in the catch and is shown as a message like an API error.
                TimeUnit.SECONDS.sleep(3);
                if ("MOVIMENTO_ENVIADO".equals(response.getStatusComando())) {
                    cobranca.setStatusCobranca(StatusCobrancaEnum.BAIXADA);
                    repository.salvar(cobranca);
                    CancelarContaReceberComCobranca.processar(cobranca);
                }
            }
        } catch (SicrediCobrancaExcecao | InterruptedException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }finally {
            ProcessandoRotina.fechar();
        }
    }


    /**
     * Instance method, unlike baixar, so callers need an object. It opens no progress window or
     * dialog, which suits loops over many charges that share one token.
     */
    public void removerSilenciosa(ConfiguracaoSicrediCobrancaApi config, String token, CobrancaIntegracao cobranca) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        try {
            ResponseDTO response = SicrediCobrancaUtils.baixar(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
            if (response != null && "MOVIMENTO_ENVIADO".equals(response.getStatusComando())) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.BAIXADA);
                repository.salvar(cobranca);
                CancelarContaReceberComCobranca.processar(cobranca);
            }
        } catch (SicrediCobrancaExcecao ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

}
