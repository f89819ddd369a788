package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Brazilian formats for money and documents: "1.234,56", "R$ 1.234,56", CEP "00000-000",
 * CPF "000.000.000-00" and CNPJ "00.000.000/0000-00".
 */
public class FormatterUtil {

    private static final DecimalFormatSymbols PT_BR = new DecimalFormatSymbols(new Locale("pt", "BR"));

    /** Two places with thousands grouping, "1.234,56". */
    public static final DecimalFormat DF2 = new DecimalFormat("#,##0.00", PT_BR);
    /** Money with the currency sign, "R$ 1.234,56". */
    public static final DecimalFormat DFD = new DecimalFormat("R$ #,##0.00", PT_BR);

    static {
        DF2.setRoundingMode(RoundingMode.HALF_UP);
        DFD.setRoundingMode(RoundingMode.HALF_UP);
    }

    private FormatterUtil() {
    }

    public static String currency(BigDecimal valor) {
        return currency(valor, DF2);
    }

    public static String currency(BigDecimal valor, DecimalFormat formato) {
        synchronized (formato) {
            return formato.format(valor == null ? BigDecimal.ZERO : valor);
        }
    }

    /** Reads a value written in either form above; text that holds no number gives zero. */
    public static BigDecimal currency(String valor) {
        return valor == null ? BigDecimal.ZERO : CampoUtil.retornaBigDecimalFormatado(valor);
    }

    public static String formatarValor(String valor) {
        return formatarValor(valor, 2);
    }

    /** Rewrites a number with the given number of places, "12.5" giving "12,50" at two places. */
    public static String formatarValor(String valor, int casas) {
        BigDecimal numero = currency(valor).setScale(casas, RoundingMode.HALF_UP);
        return numero.toPlainString().replace(".", ",");
    }

    public static String formatarCEP(String cep) {
        return mascara(cep, "#####-###", 8);
    }

    public static String formatarCPF(String cpf) {
        return mascara(cpf, "###.###.###-##", 11);
    }

    public static String formatarCNPJ(String cnpj) {
        return mascara(cnpj, "##.###.###/####-##", 14);
    }

    /** CPF for eleven digits, CNPJ for fourteen; anything else is returned as given. */
    public static String formatarCPFCNPJ(String documento) {
        String digitos = somenteDigitos(documento);
        if (digitos.length() == 11) {
            return formatarCPF(digitos);
        }
        if (digitos.length() == 14) {
            return formatarCNPJ(digitos);
        }
        return documento;
    }

    private static String somenteDigitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    /** Puts the digits of the text into the mask; text without the expected digit count is returned as given. */
    private static String mascara(String texto, String mascara, int digitosEsperados) {
        String digitos = somenteDigitos(texto);
        if (digitos.length() != digitosEsperados) {
            return texto;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : mascara.toCharArray()) {
            sb.append(c == '#' ? digitos.charAt(i++) : c);
        }
        return sb.toString();
    }
}
