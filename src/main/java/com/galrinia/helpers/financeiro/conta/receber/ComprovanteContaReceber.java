/*
 * Sends a payment receipt for receivable accounts straight to the printer when coupon printing is
 * enabled, and opens it for preview otherwise. The two list methods behave the same way. The
 * OperacaoTroco methods pass the operation's account together with the operation. The partial
 * variant uses the partial-payment print and preview calls.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;

import java.util.List;

public class ComprovanteContaReceber {

    public static void pagamento(List<ContaReceber> contas) {

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            ContaReceberImpressaoComprovante.imprimir(contas);

        } else {
            ContaReceberImpressaoComprovante.visualizar(contas);
        }

    }
    
    /**
     * Same body as pagamento; either entry point gives the same output.
     */
    public static void pagamentoParamentros(List<ContaReceber> contas) {

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            ContaReceberImpressaoComprovante.imprimir(contas);

        } else {
            ContaReceberImpressaoComprovante.visualizar(contas);
        }

    }
    
    public static void pagamentoParametros(OperacaoTroco operacaoTroco) {

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            ContaReceberImpressaoComprovante.imprimirOperacaoTroco(operacaoTroco.getContaReceber(), operacaoTroco);

        } else {
            ContaReceberImpressaoComprovante.visualizarOperacaoTroco(operacaoTroco.getContaReceber(), operacaoTroco);
        }

    }
    
   /**
    * Differs from pagamentoParametros only in using the partial-payment print and preview methods.
    */
   public static void pagamentoParametrosParcial(OperacaoTroco operacaoTroco) {

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            ContaReceberImpressaoComprovante.imprimirOperacaoTrocoParcial(operacaoTroco.getContaReceber(), operacaoTroco);

        } else {
            ContaReceberImpressaoComprovante.visualizarOperacaoTrocoParcial(operacaoTroco.getContaReceber(), operacaoTroco);
        }

    } 

}
