/*
 * Reads and writes fuel tank records (PostoTanque) for a station. Reads open an EntityManager per
 * call and build either a Criteria from a PostoTanqueFiltro or an HQL query. They mark their
 * queries cacheable and close the connection in finally through FecharConexaoBancoDeDados.
 * Failures other than NoResultException are rethrown as NegocioException. Saving and deleting are
 * handed to a static PostoTanqueController, chosen by whether the tank already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PostoTanqueController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PostoTanque;
import com.galrinia.repositorio.filtro.PostoTanqueFiltro;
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

public class PostoTanqueRepository implements Serializable {

	private static Logger logger = Logger
			.getLogger(PostoTanqueRepository.class);

	private EntityManager manager;
	private Session session;
	/**
	 * Static, so all instances share whichever controller the last constructor created.
	 */
	private static PostoTanqueController controller = null;

	public PostoTanqueRepository() {
		controller = new PostoTanqueController();
	}

	/**
	 * Primary-key lookup. find yields null when the id does not exist.
	 */
	public PostoTanque peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			PostoTanque registro = manager.find(PostoTanque.class, id);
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

	@SuppressWarnings("unchecked")
	public List<PostoTanque> filtrados(PostoTanqueFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(PostoTanque.class);
			List<PostoTanque> registros = new ArrayList<PostoTanque>();

			// Each filter field narrows the query only when it is set. id and ativo match exactly,
			// and a null ativo leaves both active and inactive tanks. nome is a case-insensitive
			// substring match, so "diesel" matches "Tanque Diesel S10".
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),
						MatchMode.ANYWHERE));
			}
			// Capped at 500 rows sorted by nome. setCacheable lets Hibernate answer a repeated
			// identical query from its query cache when that cache is enabled.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nome"))
					.setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<PostoTanque>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Single-record variant of filtrados with the same conditions. A maxResults of 1 keeps
	 * uniqueResult from throwing when several tanks match, and because no order is set the row
	 * chosen is up to the database. Returns null when none match.
	 */
	public PostoTanque get(PostoTanqueFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(PostoTanque.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getAtivo() != null) {
				criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),
						MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			PostoTanque registro = (PostoTanque) criteria.setCacheable(true)
					.uniqueResult();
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
	 * Tanks with an id are updated and tanks without one are inserted.
	 */
	public void salvar(PostoTanque registro) {
		Optional<Long> idPostoTanque = Optional.ofNullable(registro.getId());
		if (idPostoTanque.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Skips tanks that were never saved and deletes the others by id.
	 */
	public void excluir(PostoTanque registro) {
		Optional<Long> idPostoTanque = Optional.ofNullable(registro.getId());
		if (idPostoTanque.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	/**
	 * Loads up to 100 tanks with no filter, ordered by numero and then nome. For example, tanks
	 * numbered 1, 1 and 2 come back with the two number-1 tanks in name order. The cacheable hint
	 * is the JPA-query form of the setCacheable call used in the Criteria methods.
	 */
	@SuppressWarnings("unchecked")
	public List<PostoTanque> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<PostoTanque> registros = new ArrayList<PostoTanque>();

			String sql = "select t from PostoTanque t order by t.numero,t.nome asc";
			registros = manager.createQuery(sql).setMaxResults(100)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<PostoTanque>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
