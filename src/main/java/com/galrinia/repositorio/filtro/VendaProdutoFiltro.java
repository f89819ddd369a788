/*
 * Holds an id, Produto, Usuario, Venda and Caixa references, ETipoItem and EEstadoVendaEnun
 * values, and two Date fields, dtVenda and dtVendaFinal, each null until set, with Lombok
 * accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class VendaProdutoFiltro implements Serializable {

    private Long id;
    private Produto idproduto;
    private ETipoItem tipoItem;
    private EEstadoVendaEnun estadoVenda;
    private Usuario operador;
    private Venda idvenda;
    private Caixa caixa;
    private Date dtVenda;
    private Date dtVendaFinal;

}
