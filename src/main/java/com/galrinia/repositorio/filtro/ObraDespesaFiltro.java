/*
 * Holds Obra and Usuario references plus descricao; toString includes the toString output of both
 * objects.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Obra;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraDespesaFiltro implements Serializable {

    private Obra obra;
    private Usuario usuario;
    private String descricao;

}
