/*
 * Reads, filters and writes product subgroups (ProdutoSubGrupo), each belonging to a ProdutoGrupo.
 * Every read opens an EntityManager from EntityManagerUtil into the shared manager field and hands
 * it, with the session field, to FecharConexaoBancoDeDados.fechar in a finally block. Criteria
 * reads also set session from the manager's Hibernate delegate. NoResultException yields null or
 * an empty list, and other failures become NegocioException. Inserts, updates and deletes are
 * routed to ProdutoSubGrupoController by whether the record has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoSubGrupoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.modelo.ProdutoSubGrupo;
import com.galrinia.repositorio.filtro.ProdutoSubGrupoFiltro;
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

public class ProdutoSubGrupoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoSubGrupoRepository.class);
	private EntityManager manager;
	private Session session;
	private ProdutoSubGrupoController controller = null;

	public ProdutoSubGrupoRepository() {

		this.controller = new ProdutoSubGrupoController();
	}

	/**
	 * Loads by primary key; EntityManager.find returns null for an unknown id.
	 */
	public ProdutoSubGrupo peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			ProdutoSubGrupo registro = manager.find(ProdutoSubGrupo.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Each filled filter field adds an AND condition: exact id, exact group, and a
	 * case-insensitive substring of the name. The result is capped at 500 rows sorted by name.
	 */
	public List<ProdutoSubGrupo> filtrados(ProdutoSubGrupoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoSubGrupo.class);

			List<ProdutoSubGrupo> registros = new ArrayList<ProdutoSubGrupo>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getGrupo() != null) {
				criteria.add(Restrictions.eq("grupo", filtro.getGrupo()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same conditions as filtrados, but fetches at most one row, so it gives the first match or
	 * null when none matches. With no order set, the row chosen among several matches is not
	 * defined.
	 */
	public ProdutoSubGrupo get(ProdutoSubGrupoFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoSubGrupo.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getGrupo() != null) {
				criteria.add(Restrictions.eq("grupo", filtro.getGrupo()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			ProdutoSubGrupo registro = (ProdutoSubGrupo) criteria.setCacheable(true).uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * A non-null id selects an update; a null id selects an insert.
	 */
	public void salvar(ProdutoSubGrupo registro) {
		Optional<Long> idProdutoSubGrupo = Optional.ofNullable(registro.getId());

		if (idProdutoSubGrupo.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}
	
	/**
	 * Deletes by id only when the record has one; otherwise it does nothing.
	 */
	public void excluir(ProdutoSubGrupo registro) {
		Optional<Long> idProdutoSubGrupo = Optional.ofNullable(registro.getId());

		if (idProdutoSubGrupo.isPresent()) {
			controller.excluir(registro.getId());
		}

	}

	/**
	 * Returns every subgroup sorted by name, with no row limit.
	 */
	public List<ProdutoSubGrupo> findAll() {
		try {
			List<ProdutoSubGrupo> registros = new ArrayList<ProdutoSubGrupo>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager.createQuery("select prod from ProdutoSubGrupo prod  order by prod.nome ")
					.getResultList();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns the subgroups of one group, sorted by name, compared by the group entity passed in.
	 */
	public List<ProdutoSubGrupo> findAllByGrupo(ProdutoGrupo grupo) {
		try {
			List<ProdutoSubGrupo> registros = new ArrayList<ProdutoSubGrupo>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager
					.createQuery("select prod from ProdutoSubGrupo prod "
							+ "where prod.grupo=:grupoFiltro  order by prod.nome ")
					.setParameter("grupoFiltro", grupo).getResultList();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
