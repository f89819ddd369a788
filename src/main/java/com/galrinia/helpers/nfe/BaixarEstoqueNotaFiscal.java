/*
 * Post-generation action that deducts stock for the generated invoice's items through
 * NotaBaixarEstoqueProduto.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;

public class BaixarEstoqueNotaFiscal implements AcaoAposGerarNotaFiscal {

    /**
     * The banner prints when the object is built, not when executa runs.
     */
    public BaixarEstoqueNotaFiscal() {
        System.out.println("###############################");
        System.out.println("BAIXANDO ESTOQUE FISCAL");
        System.out.println("###############################");
    }

    @Override
    public void executa(NotaFiscal notaFiscal) {
        NotaBaixarEstoqueProduto.baixar(notaFiscal.getItensNotaFiscal());
    }
}
