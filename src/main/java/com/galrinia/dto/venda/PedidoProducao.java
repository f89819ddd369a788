/*
 * Turns a sale, one product category and a list of sale items into an order record. converter sets
 * a title and copies header fields from the sale and the category's four location flags, then
 * picks a single destination in local. Last, criarItens appends one line per item to registros.
 */
package com.galrinia.dto.venda;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PedidoProducao {

    private String local;
    private String categoria;
    private String titulo;
    private String senhaPedido;
    private String numeroMesa;
    private String garcom;
    private Date dataHoraLancamento;

    private boolean bar;
    private boolean cozinha;
    private boolean delivery;
    private boolean caixa;

    private List<ItemPedidoProducao> registros = new ArrayList<>();

    public void converter(Venda venda, ProdutoCategoria itemCategoria, List<VendaProduto> itens) {
        // The password title is used only when the sale has a positive password, table "0" and
        // client "CONSUMIDOR FINAL"; for example, password 12 gives "SENHA 12". Otherwise any
        // table other than null or "0" wins, then a named client.
        if (venda.getSenhaPedido() != null && venda.getSenhaPedido() > 0 && "0".equals(venda.getMesa()) && "CONSUMIDOR FINAL".equals(venda.getNomeCliente())) {
            titulo = "SENHA " + venda.getSenhaPedido();
        } else if (venda.getMesa() != null && !"0".equals(venda.getMesa())) {
            titulo = "PEDIDO MESA " + venda.getMesa();
        } else if (!"CONSUMIDOR FINAL".equals(venda.getNomeCliente())) {
            titulo = "PED. " + venda.getNomeCliente();
        } else {
            // Reached only for client "CONSUMIDOR FINAL" with no table or table "0", and no
            // positive password.
            titulo = "PEDIDO BALCAO";
        }

        this.categoria = itemCategoria.getDescricao();
        this.senhaPedido = CampoUtil.converterParaString(venda.getSenhaPedido());
        numeroMesa = venda.getMesa();
        garcom = venda.getUsuario().getUsername();
        dataHoraLancamento = venda.getDataFechamento();

        bar = itemCategoria.getImprimirPedidoAgruadoNoBar();
        cozinha = itemCategoria.getImprimirPedidoAgruadoNaCozinha();
        delivery = itemCategoria.getImprimirPedidoAgruadoNoDelivery();
        caixa = itemCategoria.getImprimirPedidoAgruadoNoCaixa();

        // The first true flag wins, in the order bar, kitchen, delivery. CAIXA is the fallback
        // even when the caixa flag is false, and the flags themselves stay as read.
        if (bar) {
            local = "BAR";
        } else if (cozinha) {
            local = "COZINHA";
        } else if (delivery) {
            local = "DELIVERY";
        } else {
            local = "CAIXA";
        }

        // Items are appended without clearing registros, so a second converter call on the same
        // instance adds to the earlier lines.
        criarItens(itens);
    }

    private void criarItens(List<VendaProduto> itens) {
        // Item order is kept, and each line copies only description, quantity and note.
        itens.forEach(item -> {
            ItemPedidoProducao itemPedidoProducao = new ItemPedidoProducao();
            itemPedidoProducao.setDescricao(item.getDescricao());
            itemPedidoProducao.setQuantidade(item.getQuantidade());
            itemPedidoProducao.setObservacao(item.getObservacao());
            registros.add(itemPedidoProducao);
        });
    }
}
