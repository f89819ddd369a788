/*
 * Turns a Cliente into a CteDestinatario by handing it to CteDestinatario.criar. The same builder
 * serves the recipient and, for tomador code "3", the taker.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteDestinatario;

public class CteDestinatarioClienteDto {

    private Cliente cliente;

    public CteDestinatarioClienteDto(Cliente cliente) {
        this.cliente = cliente;
    }

    public CteDestinatario montar(){
        CteDestinatario destinatario = new CteDestinatario();
        destinatario.criar(cliente);
        return destinatario;
    }
}
