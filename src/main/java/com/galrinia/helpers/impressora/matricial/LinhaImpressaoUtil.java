/*
 * Builds matrix-printer text in a caller's StringBuilder: fixed-width field padding, a product
 * table header, dashed rules, and raw control characters for fonts, emphasis, spacing, alignment
 * and page feed. Each control method only appends and resets nothing written before it. Callers
 * must therefore interleave these calls with their own text in the exact order the printer should
 * receive it.
 */
package com.galrinia.helpers.impressora.matricial;

import org.apache.commons.lang.StringUtils;

public class LinhaImpressaoUtil {

    /**
     * Fits valor to exactly tamanho characters: longer text is cut and shorter text is padded with
     * spaces on the right. For example, ("ABCDEFG", 5) gives "ABCDE" and ("AB", 5) gives "AB   ".
     * A null valor throws at the length check.
     */
    public static String trabalhar(String valor, int tamanho) {
        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return StringUtils.rightPad(valor, tamanho, " ");
    }

    /**
     * Same fit as trabalhar, but pads with caracter; ("12", 5, ".") gives "12...".
     */
    public static String trabalharComCaracter(String valor, int tamanho, String caracter) {
        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return StringUtils.rightPad(valor, tamanho, caracter);
    }

    /**
     * Pads on the left instead: ("12", 5, "0") gives "00012". Text longer than tamanho is still
     * cut at the end, so its start is kept.
     */
    public static String trabalharComCaracterEsquerda(String valor, int tamanho, String caracter) {
        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return StringUtils.leftPad(valor, tamanho, caracter);
    }

    /**
     * Widths 5, 40, 3, 5, 7, 8 and 8 plus six separators make the header 82 characters before the
     * line separator. Rows built with the same widths line up under it.
     */
    public static void cabecalhoProduto80Colunas(StringBuilder linha) {
        linha.append(
                trabalhar("COD", 5) + "|"
                + trabalhar("DESCRICAO", 40) + "|"
                + trabalhar("UND", 3) + "|"
                + trabalhar("QTDE", 5) + "|"
                + trabalhar("VALOR", 7) + "|"
                + trabalhar("DESCON", 8) + "|"
                + trabalhar("TOTAL", 8)
                + System.lineSeparator()
        );
    }

    public static void ativarCondensado(StringBuilder impressao) {
        impressao.append(((char) 15));  // Fonte Condensada
    }

    public static void desativarCondensado(StringBuilder impressao) {
        impressao.append(((char) 18));  // Fonte normal
    }

    /**
     * Appends ESC then 'M', the same sequence that normal12 and fonteNormal12 append and that
     * condensada12 starts with.
     */
    public static void ativarFonte12CPI(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('M');
    }

    public static void desativarFonte12CPI(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
    }

    public static void ativarNegrito(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('E');
    }

    public static void desativarNegrito(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('F');

    }

    /**
     * Appends ESC, 'W' and the value 1; expandidoOn appends the identical sequence.
     */
    public static void ativarExpandido(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('W');
        impressao.append((char) 1);
    }

    /**
     * Sends ESC 'P' before ESC 'W' with value 0. Turning expanded mode off therefore also emits
     * the sequence normal10 and fonteNormal10 use.
     */
    public static void desativarExpandido(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
        impressao.append((char) 27);
        impressao.append('W');
        impressao.append((char) 0);
    }

    public static void normal10(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
    }

    /**
     * The normal10 sequence followed by character 15, which this file marks as condensed font.
     */
    public static void condensada10(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
        impressao.append((char) 15);
    }

    public static void condensada12(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('M');
        impressao.append((char) 15);
    }

    public static void expandidoOn(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('W');
        impressao.append((char) 1);
    }

    public static void expandidoOff(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
        impressao.append((char) 27);
        impressao.append('W');
        impressao.append((char) 0);
    }

    public static void normal12(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('M');
    }

    /**
     * Character 15 comes first and ESC 'M' second, the reverse of condensada12.
     * desativarCondensado12 undoes it with 18 and then ESC 'P'.
     */
    public static void ativarCondensado12(StringBuilder impressao) {
        impressao.append(((char) 15));
        impressao.append(((char) 27));
        impressao.append('M');
    }

    public static void desativarCondensado12(StringBuilder impressao) {
        impressao.append(((char) 18));
        impressao.append(((char) 27));
        impressao.append('P');
    }

    /**
     * The '0' and '2' here are digit characters, not the values 0 and 2.
     */
    public static void ativarOitavaPolegada(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('0');
    }

    public static void ativarSextoPolegada(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('2');
    }

    public static void fonteNormal10(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
    }

    public static void fonteNormal12(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('M');
    }

    /**
     * These alignment methods, like the underline ones, take their sequences from the Commands
     * constants instead of writing the characters here.
     */
    public static void ativarAlinharEsquerda(StringBuilder impressao) {
        impressao.append(new String(Commands.TXT_ALIGN_LT));
    }

    public static void ativarAlinharDinheita(StringBuilder impressao) {
        impressao.append(new String(Commands.TXT_ALIGN_RT));
    }

    public static void ativarAlinharCentro(StringBuilder impressao) {
        impressao.append(new String(Commands.TXT_ALIGN_CT));
    }

    public static void linhaTracoPequeno(StringBuilder impressao) {
        impressao.append("----------------------------------------------------------------------------------------------------------------------------------------------------------------");
    }

    public static void linhaTracoMedio(StringBuilder impressao) {
        impressao.append("-----------------------------------------------------------------------------------------------------------------------------------------");
    }

    /**
     * Pads an empty string to 96 dashes. None of the three rule methods adds a line separator, so
     * callers must append one.
     */
    public static void linhaTracoGrande(StringBuilder impressao) {
        impressao.append(StringUtils.rightPad("", 96, "-"));
    }

    /**
     * Appends ESC, 'a' and the digit character '3', not the value 3.
     */
    public static void justificado(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('a');
        impressao.append('3');
    }

    public static void ativarSublinhado(StringBuilder impressao) {
        impressao.append(new String(Commands.TXT_UNDERL_ON));
    }

    public static void ativarItalico(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('4');
    }

    public static void desativarItalico(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('5');
    }

    public static void desativarSublinhado(StringBuilder impressao) {
        impressao.append(new String(Commands.TXT_UNDERL_OFF));
    }

    /**
     * Appends only character 18, which this file marks as normal font, without the ESC 'P' that
     * fonteMedia sends.
     */
    public static void fonteGrande(StringBuilder impressao) {
        impressao.append(((char) 18));
    }

    public static void fonteMedia(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('P');
    }

    public static void fonteMediaCondesada(StringBuilder impressao) {
        impressao.append((char) 15);
    }

    public static void fontePequenaCondensada(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('M');
        impressao.append((char) 15);
    }

    /**
     * The same single character 15 that fonteMediaCondesada and ativarCondensado append.
     */
    public static void fontePequena(StringBuilder impressao) {
        impressao.append(((char) 15));
    }

    /**
     * The same ESC '0' sequence that ativarOitavaPolegada appends.
     */
    public static void salto_1_8(StringBuilder impressao) {
        impressao.append(((char) 27));
        impressao.append('0');
    }

    /**
     * Package-private, unlike the rest of the class. Appends carriage return (13) before form feed
     * (12), returning to the line start before the new page.
     */
    static void proximaPagina(StringBuilder impressao) {
        impressao.append((char) 13);
        impressao.append((char) 12);
    }
}
