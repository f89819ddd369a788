/*
 * Two receipt product origins, CADASTRO and IMPORTACAO, with no fields.
 */
package com.galrinia.enumerador;

public enum OrigemProdutoRecebimento {

    CADASTRO, IMPORTACAO

}
