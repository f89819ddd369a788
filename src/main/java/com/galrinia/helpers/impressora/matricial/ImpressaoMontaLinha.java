/*
 * Pads a text with spaces so it sits centred in a line of a given width.
 */
package com.galrinia.helpers.impressora.matricial;

import org.apache.commons.lang.StringUtils;

public class ImpressaoMontaLinha {

    // Centraliza o valor entre espacos dentro da largura de colunas
    public static String montarLinha(int colunas, String valor) {
        colunas = colunas - 2;
        valor = " " + valor + " ";
        // For example, colunas 20 and AB give 18 usable columns, a 4-character padded value and 5
        // spaces on each side; espacoFim then grows to 9 to fill 18, and the outer spaces make 20.
        // A value wider than the line is never cut.
        int espaco = ((colunas - valor.length()) / 2) - 2;
        if (espaco < 0) {
            espaco = 0;
        }
        int espacoFim = espaco;
        int valorCompleto = espaco + valor.length() + espacoFim;
        if ((espaco + valor.length() + espacoFim) < colunas) {
            espacoFim += colunas - valorCompleto;
        }
        String linha = "";
        linha = " " + StringUtils.leftPad(" ", espaco, " ") + valor + StringUtils.rightPad("", espacoFim, " ") + " ";
        return linha;
    }
}
