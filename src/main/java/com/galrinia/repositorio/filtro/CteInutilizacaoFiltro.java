/*
 * Wraps a single Empresa reference with Lombok getter, setter and equality.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Empresa;

import java.io.Serializable;

import lombok.Data;

@Data
public class CteInutilizacaoFiltro implements Serializable {

    private Empresa empresa;

}
