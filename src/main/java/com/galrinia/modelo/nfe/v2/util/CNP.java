package com.galrinia.modelo.nfe.v2.util;

import com.galrinia.util.GeraCpfCnpj;

/**
 * CNPJ and CPF numbers as the note's groups need them: digits only, checked, or formatted for
 * the printed texts.
 */
public class CNP {

    /**
     * Digits only; null stays null.
     */
    public static String removeMascara(String documento) {
        return documento == null ? null : documento.replaceAll("\\D", "");
    }

    public static boolean isValidCNPJ(String cnpj) {
        return new GeraCpfCnpj().isCNPJ(cnpj);
    }

    /**
     * 14 digits as 00.000.000/0000-00; anything else is returned as it came.
     */
    public static String formatarCnpj(String cnpj) {
        String d = removeMascara(cnpj);
        if (d == null || d.length() != 14) {
            return cnpj;
        }
        return d.substring(0, 2) + "." + d.substring(2, 5) + "." + d.substring(5, 8) + "/" + d.substring(8, 12) + "-" + d.substring(12);
    }
}
