/*
 * Cancels a boleto/PIX charge at Juno by its charge id, then queries it again to learn the
 * resulting status and returns whether that status differs from the one held on entry. The finally
 * block saves the charge and runs the receivable cancellation helper on every exit path: success,
 * a handled exception, or an API exception passed on to the caller.
 */
package com.galrinia.integracao.juno;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceberComCobranca;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;

public class JunoCancelarBoletoPixCobrancaIntegracao {


    public static boolean cancelar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {

        StatusCobrancaEnum statusInicial = cobranca.getStatusCobranca();

        try {

            String accessToken = JunoGerarAcessToken.gerar();

            JunoUtils.chargeCancel(accessToken,
                    FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                    cobranca.getChargeId());

            cobranca = JunoConsultarBoletoPixCobrancaIntegracao.consultar(cobranca);

            // Example: the charge is ATIVA before the call and CANCELADO after the query, so the
            // result is true; if Juno left it ATIVA, the result is false.
            return !cobranca.getStatusCobranca().equals(statusInicial);

        }catch (IllegalArgumentException e) {

            // Puts back the status read on entry, so the save in finally stores that status rather
            // than a partial one.
            cobranca.setStatusCobranca(statusInicial);
            return false;

        } catch (JunoApiNaoEncontradoExcecao ex) {

            // A charge Juno cannot find is reported as not cancelled, but its NAO_ENCONTRADA
            // status is still saved by the finally block.
            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
            return false;

        }finally {

            // On success this is a second save, after the one the query already made.
            JunoAtualizarCobranca.atualizar(cobranca);
            CancelarContaReceberComCobranca.processar(cobranca);
        }

    }


}
