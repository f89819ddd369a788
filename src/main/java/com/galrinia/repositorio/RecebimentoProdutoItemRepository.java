/*
 * Loads RecebimentoProdutoItem rows by id or by their parent RecebimentoProduto, and passes save,
 * update and delete straight to a RecebimentoProdutoItemController. Each read opens an
 * EntityManager, uses its Hibernate Session for Criteria queries, and closes both in finally.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RecebimentoProdutoItemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RecebimentoProdutoItemRepository implements Serializable {

	/**
	 * The controller is static, so each new instance replaces the controller shared by every
	 * instance.
	 */
	private static RecebimentoProdutoItemController controller = null;
	private EntityManager manager;
	private Session session;
	
	public RecebimentoProdutoItemRepository() {
		controller = new RecebimentoProdutoItemController();
	}

	public void salvar(RecebimentoProdutoItem registro) {
		controller.salvar(registro);
	}

	public void atualizar(RecebimentoProdutoItem registro) {
		controller.alterar(registro);
	}

	public void excluir(RecebimentoProdutoItem registro) {
		// Only the id is passed on. registro must not be null.
		controller.excluir(registro.getId());
	}

	public RecebimentoProdutoItem peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// find returns null when no row has this id, so callers get null rather than an
			// exception.
			RecebimentoProdutoItem registro = manager.find(RecebimentoProdutoItem.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Este método busca os itens de um recebimentoProduto, ordenados pelo id
	 *
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutoItem> porRecebimento(RecebimentoProduto recebimento) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The cast holds only when Hibernate is the JPA provider. A ClassCastException is
			// caught below and becomes a NegocioException.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RecebimentoProdutoItem.class);
			criteria.createAlias("recebimentoProduto", "r");
			criteria.add(Restrictions.eq("recebimentoProduto", recebimento));
			// Items come back sorted by ascending id, and the query may be answered from
			// Hibernate's query cache. A receipt with no items yields an empty list.
			List<RecebimentoProdutoItem> recebimentoProdutos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
			return recebimentoProdutos;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RecebimentoProdutoItem>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
