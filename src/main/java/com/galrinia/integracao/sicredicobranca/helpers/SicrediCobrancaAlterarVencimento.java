/*
 * Sends a new due date for a stored charge to the Sicredi collection API. When the command is
 * accepted, it refreshes the charge's PDF and saves the charge. Posto, cooperativa and beneficiary
 * code come from the company's Sicredi configuration. A fresh access token is created for each
 * call and is reused for the PDF download. API failures arrive as SicrediCobrancaExcecao and are
 * shown in an error dialog instead of propagating.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.AlterarDataVencimentoDTO;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.ResponseDTO;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;

public class SicrediCobrancaAlterarVencimento {

    public static void alterar(CobrancaIntegracao cobranca) {

        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        try {
            ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            String token = SicrediCobrancaUtils.criarToken().getAccessToken();
            AlterarDataVencimentoDTO dto = new AlterarDataVencimentoDTO();
            dto.setDataVencimento(DataUtil.asAsaas(cobranca.getDataVencimento()));
            ResponseDTO response = SicrediCobrancaUtils.alterarVencimento(
                    token, config.getPosto(), config.getCooperativa(), config.getBeneficiarioCodigo(), cobranca.getNossoNumero(), dto);
            // Only a MOVIMENTO_ENVIADO command status counts as success; any other status, or a
            // null reply, leaves the charge unsaved and its PDF unchanged.
            if (response != null && "MOVIMENTO_ENVIADO".equals(response.getStatusComando())) {
                SicrediCobrancaBaixarPDFCobranca.baixar(cobranca, token);
                repository.salvar(cobranca);
            }
        } catch (SicrediCobrancaExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Sicredi\n" +
                    ex.getMessage());
        }

    }

}
