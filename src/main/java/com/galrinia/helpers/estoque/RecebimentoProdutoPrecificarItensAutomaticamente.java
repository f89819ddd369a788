package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.PrecificadorAutomatico;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class RecebimentoProdutoPrecificarItensAutomaticamente {

    /**
     * Gives each item the sale price that the automatic pricer makes of its unit value when pricing
     * is enabled (the pricing screen of the receipt proposes it). Otherwise it
     * only tells the user the feature is off.
     */
    public static void setar(RecebimentoProduto recebimento){
        try{
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarPrecificacaoAutomatica()) {
                ProcessandoRotina.exibir("Precificando produtos...");
                recebimento.getItens().forEach(item -> {
                    item.setPrecoVendaAlteracao(PrecificadorAutomatico.precificar(item.getValorUnidade()));
                });
                ProcessandoRotina.fechar();
            }else{
                MensagemUtil.mensagemGrande("Precificação automática de produtos não está ativa no sistema.");
            }
        }catch (Exception e){
            // The progress window is closed on failure too, and the exception message is shown to
            // the user.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Ocorreu um problema durante a precificação\n" +
                    "Problema : "+ e.getMessage());
        }
    }
}
