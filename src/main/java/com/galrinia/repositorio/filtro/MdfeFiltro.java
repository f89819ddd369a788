/*
 * Holds descricao plus Empresa and Estado references; Lombok's equals compares all three.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Estado;

import java.io.Serializable;

import lombok.Data;

@Data
public class MdfeFiltro implements Serializable {

    private String descricao;
    private Empresa empresa;
    private Estado estado;

}
