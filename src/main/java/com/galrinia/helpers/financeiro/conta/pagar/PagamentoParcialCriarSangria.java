package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.PagamentoParcial;

public class PagamentoParcialCriarSangria {
    
    private static CaixaSangriaController controller;
    
    static {
        controller = new CaixaSangriaController();
    }
    
    /**
     * The payment builds the withdrawal for the given cash register. It is saved through the one
     * controller shared by every call.
     */
    public static void criar(PagamentoParcial pagamento, Caixa caixa) {
        // Criando sangria a partir dos dados informados no pagamento parcial
        CaixaSangria sangria = pagamento.criarSangria(caixa);
        
        // persisitindo a sangria que deu origem ao criar o pagamento parcial para o caixa sobre controle
        controller.salvar(sangria);
    }    

}
