/*
 * Sends products to PosControle and writes the returned PosControle IDs back through the
 * repository the caller passes in. Both enviar overloads wrap each Produto in a Product inside a
 * PostProductsBody and send the whole list in one PosControleUtils.enviarProdutos call with the
 * caller's token. The list overload matches results to products by id and rethrows failures; the
 * single-product overload needs no matching, pauses one second and only records failures.
 */
package com.galrinia.integracao.poscontrole.job.produto;

import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.dto.PostProductsBody;
import com.galrinia.integracao.poscontrole.dto.Product;
import com.galrinia.integracao.poscontrole.dto.ProductsResponse;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe Responsável por enviar produtos ao PosControle e gravar o ID retornado
 */
public class PosControleEnviarProduto {

	/**
	 * Sends all products in one call. Each returned PosControle ID is stored on the product whose
	 * id, as text, equals the result's internal code. Results with a blank ID are ignored, and
	 * exceptions are recorded and rethrown.
	 */
	public static void enviar(String token, List<Produto> produtos, ProdutoRepository repository) {
		try {
			List<PostProductsBody> productsBodyList = new ArrayList<>();
			produtos.forEach(produto -> {
				Product product = new Product(produto);
				PostProductsBody productsBody = new PostProductsBody(product);
				productsBodyList.add(productsBody);
			});

			ProductsResponse response = PosControleUtils.enviarProdutos(token, productsBodyList);

			response.getResultList().stream().filter(reg -> StringUtils.isNotBlank(reg.getProductID()))
					.forEach(reg -> {
						// Several entries can match one result if they share an id, and each is
						// updated and saved; with a product of id 15 in the list, a result whose
						// internal code is "15" updates it.
						List<Produto> filteredProducts = produtos.stream()
								.filter(p -> String.valueOf(p.getId()).equals(reg.getInternalCode()))
								.collect(Collectors.toList());

						filteredProducts.forEach(prod -> {
							prod.setPosControleID(reg.getProductID());
							repository.salvar(prod);
						});
					});

		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Every non-blank result is applied to this one product, so if several come back, the last
	 * one's ID is the one left on it.
	 */
	public static void enviar(String token, Produto produto, ProdutoRepository repository) {
		try {
			List<PostProductsBody> listaEnviar = new ArrayList<>();
			PostProductsBody productsBody = new PostProductsBody();
			Product product = new Product(produto);
			productsBody.setProduct(product);
			listaEnviar.add(productsBody);

			ProductsResponse response = PosControleUtils.enviarProdutos(token, listaEnviar);

			response.getResultList().stream().filter(reg -> StringUtils.isNotBlank(reg.getProductID()))
					.forEach(reg -> {
						produto.setPosControleID(reg.getProductID());
						repository.salvar(produto);
					});

			TimeUnit.SECONDS.sleep(1);

		} catch (Exception e) {
			// Errors here, an interrupted sleep included, are recorded but not rethrown, so the
			// caller gets no sign of failure.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
	}

}
