/*
 * Turns a money amount into Portuguese words: write rounds to centavos, splits reais from
 * centavos, and spells each with inteiro, which breaks a whole number into groups of three digits
 * and spells each group with centena, adding the scale word for its position. Negative amounts get
 * "menos" in front. The shared instance holds no state.
 */
package com.galrinia.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Writes an amount of money in Portuguese words, as receipts and promissory notes carry it:
 * 1234.56 gives "mil duzentos e trinta e quatro reais e cinquenta e seis centavos".
 */
public final class CurrencyWriter {

    private static final CurrencyWriter INSTANCE = new CurrencyWriter();

    private static final String[] UNIDADES = {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
        "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
        "setecentos", "oitocentos", "novecentos"};
    private static final String[][] ESCALAS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"},
        {"trilhão", "trilhões"}};

    private CurrencyWriter() {
    }

    public static CurrencyWriter getInstance() {
        return INSTANCE;
    }

    public String write(BigDecimal valor) {
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        // Works on the absolute value rounded to two places; the sign is added back only at the
        // end.
        BigDecimal v = valor.abs().setScale(2, RoundingMode.HALF_UP);
        BigInteger reais = v.toBigInteger();
        // Centavos are the fraction shifted two places right: 12.345 rounds to 12.35, leaving 0.35
        // and so 35.
        int centavos = v.subtract(new BigDecimal(reais)).movePointRight(2).intValue();

        StringBuilder sb = new StringBuilder();
        if (reais.signum() > 0) {
            sb.append(inteiro(reais));
            // "um milhão de reais", "dois mil reais": a round million or more takes "de".
            boolean redondoMilhao = reais.compareTo(BigInteger.valueOf(1_000_000)) >= 0
                    && reais.mod(BigInteger.valueOf(1_000_000)).signum() == 0;
            // Trace for 2000000: inteiro gives "dois milhões", a round million, so the text ends
            // "de reais".
            sb.append(redondoMilhao ? " de" : "").append(reais.equals(BigInteger.ONE) ? " real" : " reais");
        }
        if (centavos > 0) {
            if (sb.length() > 0) {
                sb.append(" e ");
            }
            sb.append(inteiro(BigInteger.valueOf(centavos))).append(centavos == 1 ? " centavo" : " centavos");
        }
        if (sb.length() == 0) {
            // Reached when both parts are zero, as for null, zero or 0.004, which rounds to 0.00.
            return "zero real";
        }
        return valor.signum() < 0 ? "menos " + sb : sb.toString();
    }

    /** The whole number in words, in groups of three digits. */
    private String inteiro(BigInteger numero) {
        if (numero.signum() == 0) {
            return "zero";
        }
        java.util.List<Integer> grupos = new java.util.ArrayList<>();
        BigInteger mil = BigInteger.valueOf(1000);
        while (numero.signum() > 0) {
            // Groups come out lowest first: 1234567 gives 567, 234, 1, and are then read from the
            // highest.
            grupos.add(numero.mod(mil).intValue());
            numero = numero.divide(mil);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = grupos.size() - 1; i >= 0; i--) {
            int grupo = grupos.get(i);
            if (grupo == 0) {
                continue;
            }
            String parte;
            // A lone one in the thousands is "mil", not "um mil"; one million takes the singular
            // "milhão" from ESCALAS.
            if (i == 1 && grupo == 1) {
                parte = "mil";
            } else {
                parte = centena(grupo);
                if (i > 0) {
                    parte += " " + ESCALAS[i][grupo == 1 ? 0 : 1];
                }
            }
            if (sb.length() > 0) {
                // The last group is joined with "e" when it is under a hundred or a round hundred.
                boolean ultimoComE = true;
                // Scans the lower groups; when all are zero this group is the last one written.
                // Trace: 1001 gives "mil e um", 1100 "mil e cem", 1250 "mil duzentos e cinquenta".
                for (int j = i - 1; j >= 0; j--) {
                    if (grupos.get(j) != 0) {
                        ultimoComE = false;
                        break;
                    }
                }
                sb.append(ultimoComE && (grupo < 100 || grupo % 100 == 0) ? " e " : " ");
            }
            sb.append(parte);
        }
        return sb.toString();
    }

    private String centena(int n) {
        // Exactly 100 is "cem"; 101 to 199 use "cento" from CENTENAS.
        if (n == 100) {
            return "cem";
        }
        StringBuilder sb = new StringBuilder();
        int c = n / 100;
        int resto = n % 100;
        if (c > 0) {
            sb.append(CENTENAS[c]);
        }
        if (resto > 0) {
            if (sb.length() > 0) {
                sb.append(" e ");
            }
            // Ten to nineteen have their own words in UNIDADES; higher tens join the unit with
            // "e", 45 giving "quarenta e cinco".
            if (resto < 20) {
                sb.append(UNIDADES[resto]);
            } else {
                sb.append(DEZENAS[resto / 10]);
                if (resto % 10 > 0) {
                    sb.append(" e ").append(UNIDADES[resto % 10]);
                }
            }
        }
        return sb.toString();
    }
}
