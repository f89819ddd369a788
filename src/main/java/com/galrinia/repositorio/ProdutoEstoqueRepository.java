/*
 * Reads a stock record by id and writes it back through ProdutoEstoqueController. The read opens
 * an EntityManager from EntityManagerUtil and closes it in finally.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoEstoqueController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;

import javax.persistence.EntityManager;

public class ProdutoEstoqueRepository implements Serializable {

	private EntityManager manager;
	private ProdutoEstoqueController controller = null;

	public ProdutoEstoqueRepository() {
		controller = new ProdutoEstoqueController();
	}

	/**
	 * find returns null for an unknown id.
	 */
	public ProdutoEstoque peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			return manager.find(ProdutoEstoque.class, id);
		} catch (Exception ex) {
			// A failure, such as a null id, becomes NegocioException carrying only the message.
			throw new NegocioException(ex.getMessage());
		} finally {
			// No Session is used here, so null is passed in its place.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Writes the stock quantities the caller has already changed on the object.
	 */
	public void atualizar(ProdutoEstoque estoque) {
		// There is no id check here; the object goes straight to alterar.
		controller.alterar(estoque);
	}

}
