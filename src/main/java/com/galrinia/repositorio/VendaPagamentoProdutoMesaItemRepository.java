/*
 * Persists and queries VendaPagamentoProdutoMesaItem records. Saves and deletes build a new
 * VendaPagamentoProdutoMesaItemController on each call. Reads open an EntityManager, use its
 * Hibernate Session for Criteria queries, and pass both, kept in shared fields, to
 * FecharConexaoBancoDeDados.fechar in finally. Each Criteria query reaches the sale and the
 * payment through the pagamentoMesa association, aliased pag. Read failures become
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaPagamentoProdutoMesaItemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaItemFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VendaPagamentoProdutoMesaItemRepository implements Serializable {

	private static Logger logger = Logger.getLogger("VendaPagamentoProdutoMesaItemRepository");
	private EntityManager manager;
	/**
	 * Set by the Criteria methods. peloId passes the value left by an earlier call, or null if
	 * there was none.
	 */
	private Session session;

	public VendaPagamentoProdutoMesaItemRepository() {
		// Sets the shared static logger to INFO every time an instance is constructed.
		logger.setLevel(Level.INFO);
	}

	/**
	 * A null id inserts the item; any other id updates it.
	 */
	public void salvar(VendaPagamentoProdutoMesaItem pagamento) {

		VendaPagamentoProdutoMesaItemController controller = new VendaPagamentoProdutoMesaItemController();

		if (pagamento.getId() == null) {
			controller.salvar(pagamento);
		} else {
			controller.alterar(pagamento);
		}
	}

	/**
	 * Without an id there is nothing stored to delete, so the call does nothing.
	 */
	public void excluir(VendaPagamentoProdutoMesaItem pagamento) {

		if (pagamento.getId() != null) {
			VendaPagamentoProdutoMesaItemController controller = new VendaPagamentoProdutoMesaItemController();
			controller.excluir(pagamento.getId());
		}
	}

	/**
	 * find returns null when no item has this id.
	 */
	public VendaPagamentoProdutoMesaItem peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			VendaPagamentoProdutoMesaItem vendaPagamento = manager
					.find(VendaPagamentoProdutoMesaItem.class, id);

			return vendaPagamento;

		}  catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<VendaPagamentoProdutoMesaItem> filtrados(VendaPagamentoProdutoMesaItemFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamentoProdutoMesaItem.class);

			// The alias is an inner join, so items with no pagamentoMesa are never returned, even
			// with an empty filter.
			criteria.createAlias("pagamentoMesa", "pag");

			// Both filters are optional. With neither set, every item that has a pagamentoMesa is
			// returned in ascending id order.
			if (filtro.getVendaPagamento() != null) {
				criteria.add(Restrictions.eq("pag.pagamento", filtro.getVendaPagamento()));
			}

			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("pag.venda", filtro.getVenda()));
			}
			List<VendaPagamentoProdutoMesaItem> vendaPagamentos = criteria.addOrder(Order.asc("id")).list();

			return vendaPagamentos;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoProdutoMesaItem>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Returns every item whose pagamentoMesa belongs to the given sale, in ascending id order.
	 */
	public List<VendaPagamentoProdutoMesaItem> porVenda(Venda venda) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamentoProdutoMesaItem.class);

			criteria.createAlias("pagamentoMesa", "pag");
			criteria.add(Restrictions.eq("pag.venda", venda));

			List<VendaPagamentoProdutoMesaItem> vendaPagamentos = criteria.addOrder(Order.asc("id")).list();

			return vendaPagamentos;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoProdutoMesaItem>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same join and filters as filtrados, but uniqueResult returns null when nothing matches. It
	 * throws when several items match, which is rewrapped as NegocioException; with no filter set,
	 * that happens as soon as more than one item exists.
	 */
	public VendaPagamentoProdutoMesaItem filtrado(VendaPagamentoProdutoMesaItemFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamentoProdutoMesaItem.class);

			criteria.createAlias("pagamentoMesa", "pag");

			if (filtro.getVendaPagamento() != null) {
				criteria.add(Restrictions.eq("pag.pagamento", filtro.getVendaPagamento()));
			}

			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("pag.venda", filtro.getVenda()));
			}

			VendaPagamentoProdutoMesaItem vendaPagamento = (VendaPagamentoProdutoMesaItem) criteria.uniqueResult();

			return vendaPagamento;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

}
