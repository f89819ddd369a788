/*
 * Holds a Cliente reference, a TipoRevenda value and a descricao text, each nullable, with
 * Lombok-generated accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.TipoRevenda;
import com.galrinia.modelo.Cliente;

import java.io.Serializable;

import lombok.Data;

@Data
public class RevendaFiltro implements Serializable {

    private Cliente cliente;
    private TipoRevenda tipo;
    private String descricao;

}
