/*
 * Nine constants: NOVO, ALTERADO and EXCLUIDO variants for CLIENTE, PRODUTO and GRUPO.
 */
package com.galrinia.enumerador;

public enum TipoCarga {

    CLIENTE_NOVO, CLIENTE_ALTERADO, CLIENTE_EXCLUIDO,
    PRODUTO_NOVO, PRODUTO_ALTERADO, PRODUTO_EXCLUIDO,
    GRUPO_NOVO, GRUPO_ALTERADO, GRUPO_EXCLUIDO;


}
