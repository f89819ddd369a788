/*
 * Wraps a Cliente and turns it into a CteRecebedor, using the criar overload that takes a client.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteRecebedor;

public class CteRecebedorClienteDto {

    private Cliente cliente;

    public CteRecebedorClienteDto(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * A new recebedor is created on every call.
     */
    public CteRecebedor montar(){
        CteRecebedor destinatario = new CteRecebedor();
        destinatario.criar(cliente);
        return destinatario;
    }
}
