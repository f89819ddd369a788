/*
 * Queries a boleto/PIX charge at Juno by its charge id and translates the API status string into
 * the local status enum on the given charge. For a paid charge, the payment date and fee are taken
 * from the first payment and receipt is confirmed. The charge is then saved. If it is paid and was
 * created with a direct receivable, that receivable is settled. The same object is returned, so
 * callers such as the boleto cancellation read the new status from it.
 */
package com.galrinia.integracao.juno;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberConfirmarRecebimentoCobrancaIntegracao;
import com.galrinia.integracao.juno.dto.Charge;
import com.galrinia.integracao.juno.dto.Payment;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;

public class JunoConsultarBoletoPixCobrancaIntegracao {


    public static CobrancaIntegracao consultar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao, JunoApiNaoEncontradoExcecao {

        String accessToken = JunoGerarAcessToken.gerar();

        Charge cobResponseConsulta = JunoUtils.chargesGet(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                cobranca.getChargeId());

        System.out.println("cobResponseConsulta: " + cobResponseConsulta);

        String cobResponseConsultaStatus = cobResponseConsulta.getStatus();

        System.out.println("cobResponseConsultaStatus: " + cobResponseConsultaStatus);

        // "ACTIVE", "PAID", "CANCELLED" and "REMOVIDA_PELO_PSP" map to ATIVA, PAGO, CANCELADO and
        // REMOVIDA_PELO_PSP. A null status, or any other string, becomes NAO_ENCONTRADA.
        if (cobResponseConsultaStatus != null) {

            switch (cobResponseConsultaStatus) {

                case "ACTIVE":

                    cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                    break;

                case "PAID":

                    cobranca.setStatusCobranca(StatusCobrancaEnum.PAGO);
                    break;

                case "CANCELLED":

                    cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
                    break;

                case "REMOVIDA_PELO_PSP":

                    cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
                    break;

                default:

                    cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
            }

        } else {

            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);

        }

        // Only the first payment is read, and any later ones are ignored. The isEmpty check keeps
        // get(0) from failing on a paid charge that lists no payments.
        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) && cobResponseConsulta != null && !cobResponseConsulta.getPayments().isEmpty()) {
            Payment payment = cobResponseConsulta.getPayments().get(0);
            cobranca.setDataPagamento(payment.getDate());
            cobranca.setTaxa(payment.getFee());

            ContaReceberConfirmarRecebimentoCobrancaIntegracao.receberDeBoleto(cobranca);
        }

        // The save comes before settling, so the stored status, date and fee are kept even if
        // settling the receivable throws.
        JunoAtualizarCobranca.atualizar(cobranca);

        // Settling runs only for charges flagged as created with a direct receivable; other
        // charges skip this step.
        if ((cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) ||
                cobranca.getStatusCobranca().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO)) &&
                cobranca.getCriadaContaReceberDireto()) {

            CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
            quitador.quitar(cobranca);

        }

        return cobranca;

    }


}
