/*
 * Holds a Usuario reference and two strings, and produto here is plain text, not a Produto entity.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Usuario;

import java.io.Serializable;

import lombok.Data;

@Data
public class PesoDivergentePdvFiltro implements Serializable {

    private Usuario usuario;
    private String produto;
    private String codigoProduto;

}
