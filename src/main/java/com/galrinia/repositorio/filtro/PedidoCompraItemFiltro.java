/*
 * Holds an optional id plus PedidoCompra and Produto references, and @Data's equals compares all
 * three using the entities' own equals.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.Produto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PedidoCompraItemFiltro implements Serializable {

    private Long id;
    private PedidoCompra pedido;
    private Produto produto;

}
