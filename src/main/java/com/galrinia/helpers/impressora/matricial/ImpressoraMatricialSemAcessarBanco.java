/*
 * Prints a receipt for a sale already held in memory, building the CupomPDV straight from the
 * given Venda without any repository call.
 */
package com.galrinia.helpers.impressora.matricial;

import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

public class ImpressoraMatricialSemAcessarBanco {

    private Venda venda;

    /**
     * Errors are shown to the user but, unlike ImpressoraMatricialModeran, are not written to the
     * log files.
     */
    public void imprimir(Venda registro) {
        try {
            ProcessandoRotina.exibir();
            venda = registro;
            CupomPDV cupom = new CupomPDV(venda);
            ProcessandoRotina.exibir();
            ImpressaoMatricialServico.imprimir(cupom);
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            // Close the progress indicator and tell the user the print failed.
            ProcessandoRotina.fechar();
            DialogExcecao.show(e);
        }
    }

}
