package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;

/**
 * Text clean-up for fiscal documents and imports: padding, cutting to a length, spaces,
 * punctuation, money text, and the parts of a 44-digit NF-e access key.
 */
public class TextoUtils {

    private TextoUtils() {
    }

    public static String adicionaZeroEsquerda(String texto, int tamanho) {
        if (texto == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(texto.trim());
        while (sb.length() < tamanho) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static String ajustaLimiteCaracter(String texto, int limite) {
        if (texto == null) {
            return null;
        }
        return texto.length() > limite ? texto.substring(0, limite) : texto;
    }

    public static String ajustaLimiteCaracterToUpperCaseTrim(String texto, int limite) {
        return texto == null ? null : ajustaLimiteCaracter(texto.trim().toUpperCase(), limite);
    }

    public static String ajustaCaracterToUpperCaseTrim(String texto) {
        return texto == null ? null : texto.trim().toUpperCase();
    }

    /** Runs of spaces become one space, and the ends are trimmed. */
    public static String ajustaEspacos(String texto) {
        return texto == null ? null : texto.replaceAll("\\s+", " ").trim();
    }

    public static String removeEspacos(String texto) {
        return texto == null ? null : texto.replaceAll("\\s", "");
    }

    /** Dashes, as the long "—" and "–" ones, become a plain hyphen. */
    public static String removeTravessao(String texto) {
        return texto == null ? null : texto.replace('\u2014', '-').replace('\u2013', '-');
    }

    public static String removePontoBarraUnderlineTracoParenteseChaveCochete(String texto) {
        return texto == null ? null : texto.replaceAll("[./_\\-()\\[\\]{}]", "");
    }

    /** Accents are dropped and anything but letters, digits and spaces is removed. */
    public static String removeTodosCaracteresEspeciais(String texto) {
        if (texto == null) {
            return null;
        }
        String semAcento = Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return semAcento.replaceAll("[^A-Za-z0-9 ]", "");
    }

    /**
     * Takes out the characters the fiscal XML refuses or that break its text: quotes, apostrophes,
     * angle brackets, ampersand and control characters.
     */
    public static String removeAlgunsCaracteresEspeciais(String texto) {
        return texto == null ? null : texto.replaceAll("[\"'<>&\\p{Cntrl}]", "");
    }

    public static String retornaSomenteNumeros(String texto) {
        return texto == null ? null : texto.replaceAll("\\D", "");
    }

    public static String formatarValor(BigDecimal valor) {
        return CampoUtil.converteBigDecimal2StringMoedaReal(valor);
    }

    public static String formatarValor(String valor) {
        return formatarValor(CampoUtil.retornaBigDecimalNFe(valor));
    }

    public static String formatarValorSemSimboloMoeda(BigDecimal valor) {
        return CampoUtil.converteBigDecimal2String(valor);
    }

    public static String formatarPorcentagem(BigDecimal valor, int casas) {
        return valor.setScale(casas, RoundingMode.HALF_UP).toPlainString().replace(".", ",") + "%";
    }

    // An NF-e access key: cUF(2) AAMM(4) CNPJ(14) modelo(2) série(3) número(9) tpEmis(1) código(8) DV(1).

    public static String retornaAnoChaveNf(String chave) {
        return chave.substring(2, 4);
    }

    public static String retornaMesChaveNf(String chave) {
        return chave.substring(4, 6);
    }

    public static String retornaCnpjChaveNf(String chave) {
        return chave.substring(6, 20);
    }

    public static String retornaSerieChaveNf(String chave) {
        return chave.substring(22, 25);
    }

    public static String retornaNnfChaveNf(String chave) {
        return chave.substring(25, 34);
    }
}
