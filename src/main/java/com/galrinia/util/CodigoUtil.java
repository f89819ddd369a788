package com.galrinia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilitário para geração e padronização de códigos.
 */
public class CodigoUtil {

    /**
     * Longer codes are returned without the PK prefix and are not logged.
     */
    private static final Logger log = LoggerFactory.getLogger(CodigoUtil.class);

    /**
     * Gera um código com prefixo "PK" e 10 dígitos.
     * Caso o código esteja nulo, retorna uma sequência padrão de zeros.
     * Caso tenha mais de 13 dígitos, retorna os últimos 13.
     */
    public static String returnEAN13(String codigo) {

        // Valor padrão caso o código seja nulo
        if (codigo == null) {
            return "0000000000000";
        }

        // Remove qualquer caractere que não seja número
        String somenteNumeros = codigo.replaceAll("\\D", "");

        // Se o número possuir mais de 13 dígitos, retorna os últimos 13
        if (somenteNumeros.length() > 13) {
            return somenteNumeros.substring(somenteNumeros.length() - 13);
        }

        // Converte o número para inteiro e formata com 10 dígitos + prefixo PK
        String codigoFormatado = "PK" + String.format("%010d", Long.parseLong(somenteNumeros.isEmpty() ? "0" : somenteNumeros));

        log.info(codigoFormatado);

        return codigoFormatado;
    }
}
