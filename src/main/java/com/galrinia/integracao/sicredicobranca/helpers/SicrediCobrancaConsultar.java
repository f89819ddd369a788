/*
 * Queries Sicredi for a charge's current state and applies it locally. Each reply goes through
 * processarConsulta, which lets SicrediCobrancaProcessarSituacao update the charge, saves it, and
 * settles the linked receivable when the status is PAGO or RECEBIDA_EM_DINHEIRO. consultar is the
 * interactive entry, with a progress window and an error dialog. consultaSilenciosa does the
 * lookup without any UI and only records errors. Both create a token per call and read posto,
 * cooperativa and beneficiary code from the company's Sicredi configuration.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.dto.ConsultaCobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.consulta.CobrancaResponse;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

public class SicrediCobrancaConsultar {

    public static void consultar(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Consultando cobranca...");
        try {
            ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            String token = SicrediCobrancaUtils.criarToken().getAccessToken();
            // In homologation only the single-charge lookup is used; a null reply there leaves the
            // charge untouched.
            if (config.isHomologacao()) {
                consultaUnica(token, config, cobranca);
            } else {
            // In production the single-charge lookup is tried first, and the list query by nosso
            // número runs only when it returns null.
            CobrancaResponse responseUnica = SicrediCobrancaUtils.consultarUnica(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
            if (responseUnica != null) {
                processarConsulta(responseUnica, cobranca);
            } else {
                    ConsultaCobrancaResponse response = SicrediCobrancaUtils.consultar(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
                    if (response != null && !response.getResultado().isEmpty()) {
                        // Each result is processed and saved in turn against the same charge, so a
                        // later entry is applied on top of an earlier one.
                        for (CobrancaResponse cob : response.getResultado()) {
                            processarConsulta(cob, cobranca);
                        }
                    }
                }
            }
        } catch (SicrediCobrancaExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao sicredi\n" + ex.getMessage());
        }finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Public so other flows can apply a reply they have already fetched. The save happens before
     * settling, so the receivable is settled only after the charge's new status has been stored.
     */
    public static void processarConsulta(CobrancaResponse responseUnica, CobrancaIntegracao cobranca) {
        SicrediCobrancaProcessarSituacao.processar(responseUnica, cobranca);
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        repository.salvar(cobranca);
        // Any status other than PAGO or RECEBIDA_EM_DINHEIRO is saved but leaves the receivable
        // open.
        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO)) {
            CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
            quitador.quitar(cobranca);
        }
    }

    /**
     * Lookup exceptions are thrown to the caller, which decides whether to show or record them.
     */
    public static void consultaUnica(String token, ConfiguracaoSicrediCobrancaApi config, CobrancaIntegracao cobranca) throws SicrediCobrancaExcecao {
        CobrancaResponse response = SicrediCobrancaUtils.consultarUnica(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
        if (response != null) {
            processarConsulta(response, cobranca);
        }
    }

    public static void consultaSilenciosa(CobrancaIntegracao cobranca) {
        try {
            ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            String token = SicrediCobrancaUtils.criarToken().getAccessToken();
            if (config.isHomologacao()) {
                consultaUnica(token, config, cobranca);
            } else {
                ConsultaCobrancaResponse response = SicrediCobrancaUtils.consultar(token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero());
                if (response != null && !response.getResultado().isEmpty()) {
                    // Unlike consultar, production mode here skips the single lookup and applies
                    // only the first list result.
                    processarConsulta(response.getResultado().get(0), cobranca);
                }
            }
        } catch (SicrediCobrancaExcecao ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }
}
