/*
 * Reprints the TEF receipts of a payment: the first copy, then the second, each sent to
 * TefImprimirComprovante under its own title. Payments whose type does not have TEF enabled get a
 * "not TEF" message instead.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.MensagemUtil;

public class ReimpressaoTEF {
    public static void reimprimir(VendaPagamento pagamento) {

        if (pagamento.getTipoPagamento().getVendaAtivarTef()) {

            //imprime primeira via
            TefComprovante dto = new TefComprovante();
            // The title tells the two printed copies apart; the content comes from the payment's
            // stored first-copy text.
            dto.setTitulo("TEF IMPRESSAO 1-VIA");
            dto.setConteudo(pagamento.tefPrimeiraVia());
            TefImprimirComprovante.imprimir(dto);

            //imprime segunda via
            TefComprovante dto2 = new TefComprovante();
            dto2.setTitulo("TEF IMPRESSAO 2-VIA");
            dto2.setConteudo(pagamento.tefSegundaVia());
            TefImprimirComprovante.imprimir(dto2);

        } else
            MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
    }

}
