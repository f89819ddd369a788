/*
 * Builds a local sale from an online store order. `montarVenda` copies the order number and
 * resource URI and registers the order's client. It then maps each order item to a local product
 * through the online product id and adds the matching items. Last it copies the client note and
 * name. The sale passed in is changed in place.
 */
package com.galrinia.helpers.venda;

import com.galrinia.helpers.cliente.CadastrarClienteLojaIntegrada;
import com.galrinia.lojaintegrada.dto.PedidoDTO;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

public class VendaLojaIntegrada {
    public void montarVenda(PedidoDTO pedido, Venda venda) {
        venda.setIdVendaOnline(pedido.getNumero());
        venda.setVendaOnlineUrl(pedido.getResourceUri());

        ProdutoRepository repository = new ProdutoRepository();
        CadastrarClienteLojaIntegrada cadastroCliente = new CadastrarClienteLojaIntegrada();
        venda.setCliente(cadastroCliente.cadastrar(pedido.getCliente()));

        pedido.getItens().forEach(item -> {
            VendaProduto vp = new VendaProduto();

            String codigo = item.getProduto();
            // The API path prefix is removed so that only the product id is left for lookup, so
            // "/api/v1/produto/123" becomes "123".
            codigo = codigo.replaceAll("/api/v1/produto/", "");
            Produto prod = repository.buscarByIdVendaOnline(codigo);

            // An item with no local product shows a message and is left out, and the other items
            // are still processed, so the sale can end up with fewer items than the order.
            if (prod != null) {
                vp.setProduto(prod);
                // The order sends decimals with a dot; each dot is turned into a comma before
                // `CampoUtil` parses the value.
                vp.setQuantidade(CampoUtil.retornaBigDecimalFormatado(item.getQuantidade().replace(".", ",")));
                vp.setPrecoUnidade(CampoUtil.retornaBigDecimalFormatado(item.getPreco_venda().replace(".", ",")));
                // The item total is computed only after quantity and unit price are set, and the
                // description is set after it.
                vp.calcularTotalItem();
                vp.setDescricao(item.getNome());
                venda.adicionarProduto(vp);
            } else {
                MensagemUtil.mensagemGrande("Produto [ " + item.getNome() +" ] não localizado na base de dados local");
            }
        });

        venda.setObservacao(pedido.getCliente_obs());
        venda.setNomeCliente(pedido.getCliente().getNome());
        venda.setDescricao(pedido.getCliente().getNome());
    }
}
