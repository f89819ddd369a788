/*
 * Walks a note's non-null items and calls add on the note's total with each item's total value.
 * This runs inside a try that logs any exception through ErroERPUtil instead of propagating it.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.erro.ErroERPUtil;

public class NotaFiscalTotalizarItem {

    private final NotaFiscal notaFiscal;

    public NotaFiscalTotalizarItem(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public void totalizaItensNFe() {
        try {
            notaFiscal.getItensNotaFiscal().stream().filter((item)
                    -> (item != null)).forEach((item) -> {
                notaFiscal.getTotal().add(item.getValorTotal());
            });
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
