/*
 * Holds one Venda reference, idvenda, with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Venda;

import java.io.Serializable;

import lombok.Data;

@Data
public class VendaPagamentoProdutoMesaFiltro implements Serializable {

    private Venda idvenda;

}
