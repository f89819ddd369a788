/*
 * Carries an id, a tri-state finalizado flag (null, true or false), a descricao, a
 * TipoPedidoCompra value, and Fornecedor and Usuario references, with accessors from @Data.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.TipoPedidoCompra;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;

import lombok.Data;

@Data
public class PedidoCompraFiltro implements Serializable {

    private Long id;
    private Boolean finalizado;
    private String descricao;
    private TipoPedidoCompra tipo;
    private Fornecedor fornecedor;
    private Usuario usuario;

}
