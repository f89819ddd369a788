/*
 * Pairs a RecebimentoProduto with an Empresa, with Lombok generating getters and setters for both.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RelatorioComprasMercadoriaModelo{
    private RecebimentoProduto recebimentoProduto;
    /**
     * Read when each object is built; later reassigning FormPrincipal.EMPRESA leaves existing
     * objects unchanged.
     */
    private Empresa empresa = FormPrincipal.EMPRESA;
}
