/*
 * Two static entry points that each create a new ACBr POS printer service and print the given
 * sale. imprimir prints the non-fiscal receipt and previa prints the table or order preview.
 * Exceptions from the services reach the caller unchanged.
 */
package com.galrinia.helpers.venda;

import com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda.ACBrPosPrinterPreviaMesaComanda;
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.cupom.ACBrPosPrinterCupomNaoFiscal;
import com.galrinia.modelo.Venda;

public class ACBrLibPosPrintImpressora {

    public static void imprimir(Venda venda) throws Exception {
        ACBrPosPrinterCupomNaoFiscal aCBrCupomNaoFiscal = new ACBrPosPrinterCupomNaoFiscal();
        aCBrCupomNaoFiscal.imprimir(venda);
    }

    public static void previa(Venda venda) throws Exception {
        ACBrPosPrinterPreviaMesaComanda aCBrCupomNaoFiscal = new ACBrPosPrinterPreviaMesaComanda();
        aCBrCupomNaoFiscal.imprimir(venda);
    }
}
