/*
 * Reads and writes VendaProdutoAdicional records through JPA and Hibernate. Each read method gets
 * an EntityManager from EntityManagerUtil and keeps it in the manager field. The Criteria-based
 * methods also keep the Hibernate Session unwrapped from it in the session field. Each read method
 * runs one query and passes both fields to FecharConexaoBancoDeDados.fechar in its finally block.
 * A NoResultException becomes null or an empty list, and any other exception is rethrown as
 * NegocioException carrying only its message. Saving and deleting go through a controller shared
 * by every instance, chosen by whether the entity already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoAdicionalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VendaProdutoAdicionalRepository implements Serializable {

	private static Logger logger = Logger.getLogger(VendaProdutoAdicionalRepository.class);

	/**
	 * Overwritten at the start of every read method and handed to the closing helper when that
	 * method finishes.
	 */
	private EntityManager manager;

	/**
	 * Assigned only by filtrados and getVendaProdutoAdicional; the find and JPQL methods pass
	 * whatever value it currently holds to the closing helper.
	 */
	private Session session;

	private static VendaProdutoAdicionalController controller;
	
	static {
		controller = null;
		// Runs once when the class is loaded, so all repository instances share this single
		// controller for save and delete.
		controller = new VendaProdutoAdicionalController();
	}
	
	/**
	 * find returns null for an id with no row, so callers must handle a null result; a null id
	 * makes find throw IllegalArgumentException, which reaches the caller as NegocioException.
	 */
	public VendaProdutoAdicional peloId(Long id) {
		VendaProdutoAdicional objeto = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			objeto = manager.find(VendaProdutoAdicional.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// Runs on every exit path, including the early null return, so the manager is released
			// before the entity is handed back.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return objeto;
	}
	
	/**
	 * Adds a restriction only for each filter field that is filled, so an empty filter returns the
	 * first 500 records by name. A null filtro throws NullPointerException inside the try, which
	 * surfaces as NegocioException.
	 */
	public List<VendaProdutoAdicional> filtrados(VendaProdutoAdicionalFiltro filtro) {
		List<VendaProdutoAdicional> objetos = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The cast relies on Hibernate being the JPA provider, since getDelegate returns the
			// provider's own session object.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaProdutoAdicional.class);
			// This empty list is replaced by the query result below; it is only the value left if
			// nothing else assigns it.
			objetos = new ArrayList<VendaProdutoAdicional>();

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));

			// isNotBlank skips null, empty and whitespace-only names. Otherwise ANYWHERE with
			// ilike matches case-insensitively inside the name, so "pizza" matches "Pizza Grande".
			if (StringUtils.isNotBlank(filtro.getNome()))
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));

			criteria.setMaxResults(500);

			// The ordering is applied before the 500-row limit, so the rows kept are the first
			// ones alphabetically by nome.
			objetos = criteria.addOrder(Order.asc("nome")).list();

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoAdicional>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return objetos;
	}
	
	/**
	 * Uses the same filters as filtrados but returns one entity, or null when nothing matches.
	 */
	public VendaProdutoAdicional getVendaProdutoAdicional(VendaProdutoAdicionalFiltro filtro) {
		VendaProdutoAdicional objeto = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaProdutoAdicional.class);

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));

			if (StringUtils.isNotBlank(filtro.getNome()))
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));

			// Keeps at most one row, so uniqueResult does not fail when a partial name matches
			// several records. With no ordering, which match is returned is up to the database.
			criteria.setMaxResults(1);

			objeto = (VendaProdutoAdicional) criteria.uniqueResult();

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return objeto;
	}
	
	/**
	 * A non-null id sends the entity to alterar as an update; a null id sends it to salvar as a
	 * new record. A null objeto throws NullPointerException here, outside any try.
	 */
	public void salvarVendaProdutoAdicional(VendaProdutoAdicional objeto) {

		Optional<Long> idVendaProdutoAdicional = Optional.ofNullable(objeto.getId());
		if (idVendaProdutoAdicional.isPresent())
			controller.alterar(objeto);
		else {
			controller.salvar(objeto);
		}

	}

	/**
	 * An entity whose id is null is ignored without error, because only persisted records can be
	 * deleted by id.
	 */
	public void excluirVendaProdutoAdicional(VendaProdutoAdicional objeto) {
		Optional<Long> idVendaProdutoAdicional = Optional.ofNullable(objeto.getId());
		if (idVendaProdutoAdicional.isPresent())
			controller.excluir(objeto.getId());
	}
	
	@SuppressWarnings("unchecked")
	public List<VendaProdutoAdicional> getAllBySaborPizza(boolean saborPizza) {
		List<VendaProdutoAdicional> produtos = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			produtos = new ArrayList<VendaProdutoAdicional>();
			produtos = manager.createQuery(
					"select prod from VendaProdutoAdicional prod  WHERE prod.saborPizza=:pSaborPizza order by prod.nome asc")
					.setParameter("pSaborPizza", saborPizza).setMaxResults(100)
					.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoAdicional>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return produtos;
	}
	
	/**
	 * Combines the group id and the flag with AND, ordered by nome and capped at 100 rows.
	 */
	public List<VendaProdutoAdicional> getAllBySaborPizzaAndGrupo(Long idGrupo,boolean saborPizza) {
		List<VendaProdutoAdicional> produtos = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			produtos = new ArrayList<VendaProdutoAdicional>();
			produtos = manager.createQuery(
					"select prod from VendaProdutoAdicional prod  WHERE prod.produtoAdicionalGrupo.id=:idGrupo AND prod.saborPizza=:pSaborPizza order by prod.nome asc")
					.setParameter("idGrupo", idGrupo).setParameter("pSaborPizza", saborPizza).setMaxResults(100)
					.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoAdicional>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return produtos;
	}

	@SuppressWarnings("unchecked")
	public List<VendaProdutoAdicional> getAllByGrupo(Long idGrupo) {
		List<VendaProdutoAdicional> produtos = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			produtos = new ArrayList<VendaProdutoAdicional>();
			produtos = manager
					.createQuery("select prod from VendaProdutoAdicional prod  WHERE prod.produtoAdicionalGrupo.id=:idGrupo order by prod.nome asc")
					.setParameter("idGrupo", idGrupo).setMaxResults(100)
					.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoAdicional>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return produtos;
	}
	
	@SuppressWarnings("unchecked")
	public List<VendaProdutoAdicional> getAll() {
		List<VendaProdutoAdicional> produtos = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			produtos = new ArrayList<VendaProdutoAdicional>();
			produtos = manager.createQuery("select prod from VendaProdutoAdicional prod order by prod.nome asc").setMaxResults(100)
					.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoAdicional>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return produtos;
	}
}
