/*
 * Cancels a PIX charge by its txid, queries it again, saves it and returns true only when the
 * status differs from the one read on entry. An exception from the cancel call passes to the
 * caller before any save, and no receivable helper is run.
 */
package com.galrinia.integracao.juno;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.juno.dto.CobResponse;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;

public class JunoCancelarPixCobrancaIntegracao {


    public static boolean cancelar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {

        StatusCobrancaEnum statusInicial = cobranca.getStatusCobranca();

        String accessToken = JunoGerarAcessToken.gerar();

        CobResponse cobResponseCancela = JunoUtils.pixApiCobPutCancel(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                cobranca.getTxidPix());

        System.out.println("cobResponseCancela: " + cobResponseCancela);

        String cobResponseConsultaStatus = cobResponseCancela.getStatus();

        System.out.println("cobResponseCancela: " + cobResponseConsultaStatus);

        try {

            cobranca = JunoConsultarPixCobrancaIntegracao.consultar(cobranca);

        } catch (JunoApiNaoEncontradoExcecao ex) {

            // A charge Juno no longer finds is still saved below, and it counts as a change unless
            // it already held NAO_ENCONTRADA.
            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }

        try {

            // This save is needed because the PIX query persists only paid statuses, so a
            // cancelled status would otherwise be lost.
            JunoAtualizarCobranca.atualizar(cobranca);

            return  !cobranca.getStatusCobranca().equals(statusInicial);

        }catch (IllegalArgumentException e) {

            cobranca.setStatusCobranca(statusInicial);
            return false;

        }

    }


}
