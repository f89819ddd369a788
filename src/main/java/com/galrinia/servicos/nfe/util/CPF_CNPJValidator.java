package com.galrinia.servicos.nfe.util;

import com.galrinia.util.GeraCpfCnpj;

/**
 * Checks a document that may be a CPF or a CNPJ, by its check digits.
 */
public class CPF_CNPJValidator {

    private static final GeraCpfCnpj VERIFICADOR = new GeraCpfCnpj();

    /**
     * True for a valid CPF (11 digits) or CNPJ (14 digits); punctuation is ignored.
     */
    public static boolean validar(String documento) {
        return VERIFICADOR.isCPF(documento) || VERIFICADOR.isCNPJ(documento);
    }
}
