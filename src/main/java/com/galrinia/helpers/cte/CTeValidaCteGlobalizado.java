package com.galrinia.helpers.cte;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CteNotaFiscal;

import java.util.ArrayList;
import java.util.List;

public class CTeValidaCteGlobalizado {

    /**
     * A CT-e counts as globalized when the linked keys carry more than one emitter CNPJ. An empty
     * list gives false. Any key that is null or not 44 characters long throws NegocioException
     * before any comparison is made.
     */
    public static boolean isCteGlobalizado(List<CteNotaFiscal> notas) {

        List<String> cnpjs = new ArrayList<>();
        notas.forEach(nota ->{
            cnpjs.add(extractCNPJFromChave(nota.getChave()));
        });

        return !CTeValidaCteGlobalizado.areAllValuesEqual(cnpjs);
    }

    /**
     * Returns true for a null or empty list, and otherwise stops at the first value that differs
     * from the first element.
     */
    private static boolean areAllValuesEqual(List<String> list) {
        if (list == null || list.isEmpty()) {
            return true; // Retorna true se a lista estiver vazia ou nula
        }

        String firstValue = list.get(0);
        for (String value : list) {
            System.out.println(firstValue);
            if (!value.equals(firstValue)) {
                return false; // Retorna false assim que encontrar um valor diferente
            }
        }

        return true; // Retorna true se todos os valores forem iguais
    }

    /**
     * Extrai o CNPJ do emitente (posições 6 a 20) da chave de 44 dígitos
     */
    private static String extractCNPJFromChave(String chave) {
        if (chave != null && chave.length() == 44) {
            // Indexes 6 to 19 give the 14 CNPJ digits. For a 44-digit key, characters 7 to 20
            // (1-based) are returned.
            String cnpj =  chave.substring(6, 20);
            return cnpj;
        } else {
            throw new NegocioException("Chaves vinculadas no CTe é invalidas");
        }
    }
}
