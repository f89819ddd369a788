package com.galrinia.util.documentos;

import java.security.SecureRandom;

/**
 * Random CPF and CNPJ numbers with valid check digits, digits only, for test documents.
 */
public class DocumentoGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    private DocumentoGenerator() {
    }

    public static String gerarCPF() {
        int[] d = new int[11];
        for (int i = 0; i < 9; i++) {
            d[i] = RANDOM.nextInt(10);
        }
        d[9] = digito(d, 9, 10);
        d[10] = digito(d, 10, 11);
        return juntar(d);
    }

    public static String gerarCNPJ() {
        int[] d = new int[14];
        for (int i = 0; i < 8; i++) {
            d[i] = RANDOM.nextInt(10);
        }
        // Branch 0001, the head office.
        d[11] = 1;
        d[12] = digitoCnpj(d, 12);
        d[13] = digitoCnpj(d, 13);
        return juntar(d);
    }

    /** CPF check digit over the first n digits, weights from pesoInicial down to 2. */
    static int digito(int[] d, int n, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += d[i] * (pesoInicial - i);
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /** CNPJ check digit over the first n digits, weights 2 to 9 from the right. */
    static int digitoCnpj(int[] d, int n) {
        int soma = 0;
        int peso = 2;
        for (int i = n - 1; i >= 0; i--) {
            soma += d[i] * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    private static String juntar(int[] d) {
        StringBuilder sb = new StringBuilder();
        for (int x : d) {
            sb.append(x);
        }
        return sb.toString();
    }
}
