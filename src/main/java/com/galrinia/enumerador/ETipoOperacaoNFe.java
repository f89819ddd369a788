/*
 * Seven plain operation kinds with no codes; only their names and ordinals distinguish them.
 */
package com.galrinia.enumerador;

public enum ETipoOperacaoNFe {

    VENDA, SAIDA, COMPRA, DEVOLUCAO, TROCA, CONSERTO, BONIFICACAO
}
