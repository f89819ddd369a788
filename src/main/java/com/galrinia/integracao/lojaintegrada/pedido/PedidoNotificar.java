/*
 * Reports a change of order state to the store. Each public method puts one fixed situation code
 * on a request object and passes it to notificar, which sends it using keys from the global
 * company configuration. Success and API failures both end in a large message dialog, so callers
 * get no return value and no exception for these API errors.
 */
package com.galrinia.integracao.lojaintegrada.pedido;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.PedidoAlterarSituacaoDTO;
import com.galrinia.lojaintegrada.dto.PedidoSituacaoDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.util.MensagemUtil;

public class PedidoNotificar {

    public void entregue(Integer pedido) {

        try {
            PedidoAlterarSituacaoDTO situacaoDTO = new PedidoAlterarSituacaoDTO();
            // The four public methods differ only in this code string; the rest of each body is
            // the same.
            situacaoDTO.setCodigo("pedido_entregue");
            notificar(pedido, situacaoDTO);
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    public void prontoParaRetirada(Integer pedido) {

        try {
            PedidoAlterarSituacaoDTO situacaoDTO = new PedidoAlterarSituacaoDTO();
            situacaoDTO.setCodigo("pronto_para_retirada");
            notificar(pedido, situacaoDTO);
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    public void cancelado(Integer pedido) {

        try {
            PedidoAlterarSituacaoDTO situacaoDTO = new PedidoAlterarSituacaoDTO();
            situacaoDTO.setCodigo("pedido_cancelado");
            notificar(pedido, situacaoDTO);
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    public void emSeparacao(Integer pedido) {

        try {
            PedidoAlterarSituacaoDTO situacaoDTO = new PedidoAlterarSituacaoDTO();
            situacaoDTO.setCodigo("pedido_em_separacao");
            notificar(pedido, situacaoDTO);
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    /**
     * Builds a fresh client per call and lets API exceptions propagate to the public methods,
     * which show their message.
     */
    private void notificar(Integer pedido, PedidoAlterarSituacaoDTO situacaoDTO) throws LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaApiExcecao {
        LojaIntegradaUtils utils = new LojaIntegradaUtils(
                FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

        PedidoSituacaoDTO response = utils.pedidoAtualizarSituacao(pedido, situacaoDTO);

        // The confirmation dialog appears only for a non-null response; a null response ends with
        // no message at all.
        if (response != null) {
            MensagemUtil.mensagemGrande("Pedido notificado..");
        }
    }
}
