package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormPedidoCompra;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * Looks up an active product by barcode for a purchase order. When one is found, it reads the
 * typed quantity and adds the item through PedidoCompraSetarDadosItem.
 */
public class PedidoDeCompraLancarItem {
	public static Produto buscar(PedidoCompra pedido,String codigo, String descricaoProduto, BigDecimal precoUnidade) {

		ProdutoRepository pRepository = new ProdutoRepository();

		Produto p = null;

		try {

			//Vejo se o produto esta sendo buscado via código de barras
			p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
			
			// This second lookup decides whether a product was found, while p from the first
			// lookup is what gets added and returned. When nothing is found, the user is warned
			// and null is returned.
			Optional<Produto> produtoOpcional = Optional.ofNullable(pRepository.buscarPorCodidoBarrasAtivo(codigo));

			if(produtoOpcional.isPresent()){

				BigDecimal quantidade = PedidoCompraQuantidade.quantidade();

				PedidoCompraSetarDadosItem.setar(pedido,p,quantidade,precoUnidade,descricaoProduto);

			}else{
				campoCodigo(codigo,	"Produto com o código " + codigo + " não foi encontrado :/ !");
			}
			
			return p;

		}catch (Exception e) {
			// Any failure while looking up or adding is logged, the user is warned, and null is
			// returned.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			campoCodigo(codigo, "Erro ao buscar o produto com o código " + codigo + "!");
		}
		return null;
	}
	/**
	 * Shows the warning, then focuses the code field and selects its text so the user can retype
	 * the code.
	 */
	private static void campoCodigo(String codigo, String mensagem) {
		MensagemUtil.mensagemGrande(mensagem,"Advertência",1);
		FormPedidoCompra.getInstancia();
		FormPedidoCompra.txtCodigo.grabFocus();
		FormPedidoCompra.getInstancia();
		FormPedidoCompra.txtCodigo.selectAll();
	}
}
