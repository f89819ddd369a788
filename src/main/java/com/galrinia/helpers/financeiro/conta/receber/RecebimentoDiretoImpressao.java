/*
 * Prints or previews a receipt for a direct receipt record when the company enables receipts and
 * the user confirms. The company setting picks A4 or roll layout, and the cupom-printing parameter
 * picks direct printing or an on-screen preview.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class RecebimentoDiretoImpressao {

    public static void imprimir(CaixaContaReceber objeto) {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroImprimirComprovantePagamentoContaReceber()) {
            if (MensagemUtil.confirmacao("Imprimir comprovante de recebimento ?")) {

                ProcessandoRotina.exibir("Verificando dependências....");

                // The processing notice is closed only after direct printing. In both preview
                // branches, and afterwards whenever receipts are enabled, it is left open or shown
                // again.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaRecebimentoContaReciboFolhaA4()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                        ContaReceberImprimirRecibo.imprimirA4(objeto);
                        ProcessandoRotina.fechar();
                    } else {
                        ContaReceberImprimirRecibo.visualizarA4(objeto);
                    }
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                        ContaReceberImprimirRecibo.imprimir(objeto);
                        ProcessandoRotina.fechar();
                    } else {
                        ContaReceberImprimirRecibo.visualizarBobina(objeto);
                    }
                }
            }
            ProcessandoRotina.exibir("Processando....");
        }

    }

}
