package com.galrinia.integracao.poscontrole.job.produto;

import com.galrinia.modelo.CargaPosControle;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.CargaPosControleRepository;
import com.galrinia.repositorio.ProdutoRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Responsável por enviar para PosControle os produtos cuja carga ainda
 * não foi enviada
 */
public class PosControleEnviarProdutosPendentes {

	/**
	 * Sends the products of all unsent product loads in one call, then marks each load as sent.
	 */
	public static void enviar(String token) {
		CargaPosControleRepository repository = new CargaPosControleRepository();
		ProdutoRepository produtoRepository = new ProdutoRepository();

		List<CargaPosControle> registros = repository.findAllNotEnviadaAndTipoProduto();

		if (registros != null && !registros.isEmpty()) {

			List<Produto> enviar = new ArrayList<>();
			registros.forEach(carga -> enviar.add(carga.getProduto()));

			// This call records and rethrows its errors, so the loads are marked only when the
			// send succeeds, and a failed send is retried.
			PosControleEnviarProduto.enviar(token, enviar, produtoRepository);

			registros.forEach(reg -> {
				repository.marcarComoEnviado(reg.getId(), true);
			});

		}

	}
}
