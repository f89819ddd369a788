/*
 * Runs in the background a batched upload to PosControle of every product flagged for mobile
 * display, keeping the FormRotina progress window open meanwhile. doInBackground loads the
 * products and a JWT, then hands slices of up to 20 to cadastrarGrupos, which sends each slice and
 * saves the returned PosControle IDs through the same repository. Pauses of 17 seconds follow the
 * window opening, each batch and the success message.
 */
package com.galrinia.integracao.poscontrole.job.produto;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.dto.AuthTokenResponse;
import com.galrinia.integracao.poscontrole.dto.PostProductsBody;
import com.galrinia.integracao.poscontrole.dto.Product;
import com.galrinia.integracao.poscontrole.dto.ProductsResponse;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiExcecao;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiNaoAutorizadoExcecao;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe Responsável por enviar ao PosControle, em lotes, os produtos exibidos
 * no mobile
 */
public class CargaDeProdutos extends SwingWorker<Void, Void> {

	@Override
	protected Void doInBackground() {
		FormRotina rotina = FormRotina.getInstancia();
		ProdutoRepository repository = new ProdutoRepository();

		try {
			List<Produto> grupos = repository.findAllIsExibirNoMobile();
			AuthTokenResponse authTokenResponse = PosControleUtils.retornarToken();
			String token = authTokenResponse.getJwt();

			rotina.setVisible(true);
			TimeUnit.SECONDS.sleep(17);

			// More than 20 products are sent in slices; 20 or fewer go in a single call with no
			// pause after it.
			if (grupos.size() > 20) {
				// i advances by 20 at the end of each pass; with 45 products the slices are
				// [0,20), [20,40) and [40,45).
				for (int i = 0; i < grupos.size();) {
					rotina.setarFrase("Sincronizando registro");
					int j = i + 20;

					// Clamps the last slice's end to the list size so subList does not go out of
					// range.
					if (j > grupos.size()) {
						j = grupos.size();
					}

					List<Produto> gruposEnviar = grupos.subList(i, j);
					
					gruposEnviar.forEach(g -> {
						System.out.println("PRODUTO ENVIADO : " + g.getDescricao());
					});
					
					// Errors inside cadastrarGrupos are recorded there and not rethrown, so a
					// failed batch does not stop the later ones.
					cadastrarGrupos(gruposEnviar, token, repository);
					
					i += 20;
					TimeUnit.SECONDS.sleep(17);
				}

			} else {
				rotina.setarFrase("Sincronizando registro");
				cadastrarGrupos(grupos, token, repository);
			}

			rotina.setarFrase("Sincronizado com sucesso..");
			TimeUnit.SECONDS.sleep(17);
			rotina.fechar();

		} catch (PosControleApiExcecao ex) {
			// An exception typed "400" is only printed to stderr; any other API error is recorded
			// through ErroERPUtil.
			if ("400".equals(ex.getErrorResponse().getExceptionType())) {
				System.err.println("Erro : " + ex.getErrorResponse().getMessage());
				return null;
			} else {
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(ex);
				return null;
			}

		} catch (PosControleApiNaoAutorizadoExcecao | InterruptedException ex) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(ex);
			return null;

		} finally {
			// Runs on every exit, so the window is closed after an error or an early return too;
			// on success it follows the explicit fechar above.
			rotina.fechar();
		}

		return null;
	}

	/**
	 * Sends one batch and, for each result with a non-blank product ID, looks up the local product
	 * whose code equals the result's bar code and saves that ID on it; results with no matching
	 * product are skipped.
	 */
	private void cadastrarGrupos(List<Produto> registros, String token, ProdutoRepository repository) {
		List<PostProductsBody> listaEnviar = new ArrayList<>();

		try {
			registros.forEach(reg -> {
				PostProductsBody productsBody = new PostProductsBody();
				Product product = new Product(reg);
				productsBody.setProduct(product);
				listaEnviar.add(productsBody);
			});

			ProductsResponse response = PosControleUtils.enviarProdutos(token, listaEnviar);

			response.getResultList().stream().filter(reg -> StringUtils.isNotBlank(reg.getProductID()))
					.forEach(reg -> {
						Produto produto = repository.findByCodigo(reg.getBarCode());

						if (produto != null) {
							produto.setPosControleID(reg.getProductID());
							repository.salvar(produto);
						}
					});

			// One-second pause after each batch, on top of the caller's 17-second wait.
			TimeUnit.SECONDS.sleep(1);

		} catch (Exception e) {
			// Any exception, an interrupted sleep included, is recorded and swallowed here, so the
			// caller carries on as if the batch succeeded.
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}

	}

}
