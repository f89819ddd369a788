/*
 * Runs automatic pricing over every item of a receipt when the company setting allows it,
 * otherwise tells the user it is off; any exception from pricing is caught and shown as a message
 * instead of propagating.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.PrecificadorAutomatico;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.MensagemUtil;

public class RecebimentoProdutoPrecificarItensAutomaticamente {

    public static void setar(RecebimentoProduto recebimento) {
        
        /**
         * verifica se a precificacao automatica esta
         * ativa no sistema, apenas se estiver ativa, o sistema 
         * ira precificar
         */
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarPrecificacaoAutomatica()) {
                System.out.println("Precificando produtos...");
                // Each item's unit value is handed to the pricer, one call per item in list order.
                recebimento.getItens().forEach(item -> PrecificadorAutomatico.precificar(item.getValorUnidade()));
            } else {
                MensagemUtil.mensagemGrande("Precificação automática de produtos não está ativa no sistema.");
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Ocorreu um problema durante a precificação\nProblema : " + e.getMessage());
        }

    }
}
