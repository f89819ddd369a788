/*
 * Reads and writes PedidoCompraItem records through a key lookup, a JPQL list of one
 * PedidoCompra's items sorted by product description, and Criteria queries built from a
 * PedidoCompraItemFiltro. Saves and deletes are passed to a PedidoCompraItemController. Each read
 * opens an EntityManager, runs its query, closes the connection through FecharConexaoBancoDeDados
 * in a finally block, and turns unexpected failures into NegocioException. The list and
 * single-result queries are marked cacheable.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PedidoCompraItemController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;
import com.galrinia.repositorio.filtro.PedidoCompraItemFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PedidoCompraItemRepository implements Serializable {

	private static Logger logger = Logger.getLogger(PedidoCompraItemRepository.class);

	private EntityManager manager;
	private Session session;
	private PedidoCompraItemController controller = null;

	public PedidoCompraItemRepository() {
		controller = new PedidoCompraItemController();
	}

	/**
	 * Returns the item stored under this key, or null.
	 */
	public PedidoCompraItem peloId(Long id) {
		PedidoCompraItem registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			registro = manager.find(PedidoCompraItem.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}

	/**
	 * Filters only on pedido, with no date or type condition. Results are sorted by the product's
	 * descricao and have no row cap.
	 */
	@SuppressWarnings("unchecked")
	public List<PedidoCompraItem> findBetweenDataCriacaoAndTipo(PedidoCompra pedido) {
		List<PedidoCompraItem> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The cacheable hint lets Hibernate keep this query's results in its query cache,
			// keyed by the pedido parameter.
			registros = manager.createQuery("select p from PedidoCompraItem p  WHERE p.pedido = :pPedidoFiltro ORDER BY p.produto.descricao ASC")
					.setParameter("pPedidoFiltro", pedido)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}	
	
	/**
	 * Each non-null filter field adds an AND condition. Results are capped at 500 and sorted by
	 * product description.
	 */
	@SuppressWarnings("unchecked")
	public List<PedidoCompraItem> filtrados(PedidoCompraItemFiltro filtro) {
		List<PedidoCompraItem> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(PedidoCompraItem.class);
			registros = new ArrayList<PedidoCompraItem>();
			
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}		
			
			// pedido and produto are compared as associations, so rows match on the referenced
			// entity.
			if(filtro.getPedido() != null) {
				criteria.add(Restrictions.eq("pedido", filtro.getPedido()));
			}
			
			if(filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}			

			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("produto.descricao")).setCacheable(true).list();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<PedidoCompraItem>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}
	
	/**
	 * Applies the same conditions as filtrados and returns a single item or null. No order is set,
	 * so the row picked from several matches is not fixed.
	 */
	public PedidoCompraItem get(PedidoCompraItemFiltro filtro) {
		PedidoCompraItem registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			Session session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(PedidoCompraItem.class);
			
			if(filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}		
			
			if(filtro.getPedido() != null) {
				criteria.add(Restrictions.eq("pedido", filtro.getPedido()));
			}
			
			if(filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}

			// The one-row limit keeps uniqueResult from rejecting multiple matches.
			criteria.setMaxResults(1);
			registro = (PedidoCompraItem) criteria.setCacheable(true).uniqueResult();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}	

	/**
	 * A null id inserts through salvar; an existing id updates through alterar.
	 */
	public void salvar(PedidoCompraItem registro) {
		Optional<Long> idPedidoCompraItem = Optional.ofNullable(registro.getId());
		if(idPedidoCompraItem.isPresent()) controller.alterar(registro);
		else controller.salvar(registro);
	}

	/**
	 * Items without an id are ignored.
	 */
	public void excluir(PedidoCompraItem registro) {
		Optional<Long> idPedidoCompraItem = Optional.ofNullable(registro.getId());
		if(idPedidoCompraItem.isPresent()) controller.excluir(registro.getId());
	}
}
