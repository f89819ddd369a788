/*
 * Prints "ABC ABC 456 89+", the sample string with every 123 replaced by ABC.
 */
package com.galrinia.util;

public class TesteOperacao {

    public static void main(String[] args) {
        String teste = "123 123 456 89+";
        teste = teste.replace("123", "ABC");
        System.out.println(teste);
    }

}
