/*
 * Holds an optional id with Produto and GradeEstoque references, and the generated equals and
 * hashCode cover all three.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.GradeEstoque;
import com.galrinia.modelo.Produto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoEstoqueGradeFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private GradeEstoque grade;

}
