/*
 * Queries a PIX charge at Juno by its txid and copies the API status onto the charge, returning
 * the same object.
 */
package com.galrinia.integracao.juno;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.juno.dto.CobResponse;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;

public class JunoConsultarPixCobrancaIntegracao {



    public static CobrancaIntegracao consultar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao, JunoApiNaoEncontradoExcecao {

        String accessToken = JunoGerarAcessToken.gerar();

        // The PIX query is keyed by txid, unlike the boleto query, which uses the charge id.
        CobResponse cobResponseConsulta = JunoUtils.pixApiCobGet(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                cobranca.getTxidPix());

        System.out.println("cobResponseConsulta: " + cobResponseConsulta);

        String cobResponseConsultaStatus = cobResponseConsulta.getStatus();

        System.out.println("cobResponseConsultaStatus: " + cobResponseConsultaStatus);

        try {

            // The API string must match an enum constant name exactly. For example, "CONCLUIDA"
            // becomes CONCLUIDA, while a string with no matching constant throws
            // IllegalArgumentException and is stored as NAO_ENCONTRADA.
            cobranca.setStatusCobranca(StatusCobrancaEnum.valueOf(cobResponseConsultaStatus));

        } catch (IllegalArgumentException e) {

            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }

        // Only a paid charge is saved here (CONCLUIDA is the PIX API's paid status). For other
        // statuses, saving is left to the caller.
        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.CONCLUIDA)) {
            JunoAtualizarCobranca.atualizar(cobranca);
        }

        return cobranca;

    }
}
