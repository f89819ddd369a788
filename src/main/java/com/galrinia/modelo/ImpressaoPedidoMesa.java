/*
 * Holds what a table order print needs: the order number, table, operator and id from the
 * constructor, the time the object was built, and print lines added by adicionarItem.
 */
package com.galrinia.modelo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ImpressaoPedidoMesa {

    private Integer numeroPedido;
    private String numeroMesa;
    private String operador;
    private Long id;
    private Date dataPedido = new Date();

    private List<ProdutoImpressaoPedido> produtos = new ArrayList<>();

    public ImpressaoPedidoMesa(Integer numeroPedido ,String numeroMesa, String operador, Long id) {
        this.numeroPedido=numeroPedido;
        this.numeroMesa = numeroMesa;
        this.operador=operador;
        this.id=id;
    }

    /**
     * Copies only category, description, note and quantity from a sold item into a new print line,
     * appended in call order; an item without a product throws when its category is read.
     */
    public void adicionarItem(VendaProduto item){
        ProdutoImpressaoPedido itemAdd =new ProdutoImpressaoPedido();
        itemAdd.setCategoria(item.getProduto().getProdutoCategoria());
        itemAdd.setDescricao(item.getDescricao());
        itemAdd.setObservacao(item.getObservacao());
        itemAdd.setQuantidade(item.getQuantidade());
        produtos.add(itemAdd);
    }

}
