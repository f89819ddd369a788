package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

/**
 * Valida se o as emissões:
 *
 * b) não emite saída de produto não tributável; e
 * c) não emite saída de produto com o estoque negativo.
 *
 */
public class NotaFiscalEletronicaValidadorProdutosTributados {

    /**
     * Returns true only if every item passes both checks. Stock is checked first, and an empty
     * item list passes.
     */
    public static Boolean validar(NotaFiscal notaFiscal) {
        if (validarEstoque(notaFiscal)) {
            if (validarProdutosTributaveis(notaFiscal)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    private static Boolean validarProdutosTributaveis(NotaFiscal notaFiscal) {
        long total = notaFiscal.getItensNotaFiscal()
                .stream()
                .filter(item -> !item.getItem().getEmitirSaidaFiscal())
                .count();
        if (total > 0) {
            return false;
        }
        return true;
    }

    private static Boolean validarEstoque(NotaFiscal notaFiscal) {
        long total = notaFiscal.getItensNotaFiscal()
                .stream()
                .filter(item -> item.getItem().getProdutoEstoque().getEstoqueFiscal().compareTo(item.getQuantidade()) < 0)
                .count();
        if (total > 0) {
            return false;
        }
        return true;
    }
}
