/*
 * Builds a CteDestinatario from a Fornecedor through CteDestinatario.criar, mirroring the Cliente
 * version. CteDto uses it only when no Cliente is present, and tomador code "3" uses it in the
 * same way.
 */
package com.galrinia.dto.cte;

import com.galrinia.modelo.CteDestinatario;
import com.galrinia.modelo.Fornecedor;

public class CteDestinatarioFornecedorDto {

    private Fornecedor fornecedor;

    public CteDestinatarioFornecedorDto(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public CteDestinatario montar(){
        CteDestinatario destinatario = new CteDestinatario();
        destinatario.criar(fornecedor);
        return destinatario;
    }
}
