package com.galrinia.modelo.nfe.v2.util;

/**
 * Classe para padronizar frases
 *
 * A função padronizar() recebe uma frase e retorna a mesma frase padronizada
 *
 * A frase deve ser convertida em minúsculas
 * Depois a primeira letra de cada palavra deve ser convertida em maiúscula
 *
 * Exemplo:
 * padronizar("GASOLINA COMUM") retorna "Gasolina Comum"
 *
 */
public class NFePadronizaFrase {

    public static String padronizar(String frase) {
        if (frase == null) {
            return null;
        }

        // Lower-cases with the default locale, so the result can vary by locale.
        frase = frase.toLowerCase();
        StringBuilder sb = new StringBuilder();
        // Repeated spaces leave empty pieces that are skipped, so runs of spaces collapse to one.
        // Tabs and newlines stay inside words.
        String[] palavras = frase.split(" ");
        for (String palavra : palavras) {
            if (palavra.isEmpty()) {
                continue;
            }
            char primeiraLetra = Character.toUpperCase(palavra.charAt(0));
            sb.append(primeiraLetra).append(palavra.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

}
