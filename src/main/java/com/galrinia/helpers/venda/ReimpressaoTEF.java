/*
 * Reprints both stored card-terminal receipts of a payment. The first copy is printed, then the
 * second, each as its own TefComprovante. A payment whose type is not TEF only gets a message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.MensagemUtil;

public class ReimpressaoTEF {

    public static void reimprimir(VendaPagamento vendaPagamento) {
        if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
            // Two separate objects with distinct titles are used so each copy is labelled in its
            // own print job.
            TefComprovante dto = new TefComprovante();
            dto.setTitulo("TEF IMPRESSAO 1-VIA");
            dto.setConteudo(vendaPagamento.getImpressao1Via());
            TefImprimirComprovante.imprimir(dto);

            TefComprovante dto2 = new TefComprovante();
            dto2.setTitulo("TEF IMPRESSAO 2-VIA");
            dto2.setConteudo(vendaPagamento.getImpressao2Via());
            TefImprimirComprovante.imprimir(dto2);
        } else {
            MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
        }
    }
}
