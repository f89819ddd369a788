/*
 * Wraps a Fornecedor and turns it into a CteRecebedor, using the criar overload that takes a
 * supplier.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteRecebedor;
import com.galrinia.modelo.Fornecedor;

public class CteRecebedorFornecedorDto {

    private Fornecedor fornecedor;

    public CteRecebedorFornecedorDto(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    /**
     * A new recebedor is created on every call.
     */
    public CteRecebedor montar(){
        CteRecebedor destinatario = new CteRecebedor();
        destinatario.criar(fornecedor);
        return destinatario;
    }
}
